package com.fenreren.configuration.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Compare parameterization on startup of Eclipse.
 */
public class EditorsConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@Override
	protected void parameterize() throws CoreException {
		
		// Compare parameterization.
		final IEclipsePreferences prefs = Utilities.getNode("org.eclipse.compare"); //$NON-NLS-1$
		
		// For the files comparison, ignore the whitespaces.
		prefs.putBoolean("org.eclipse.compare.IgnoreWhitespace", true); //$NON-NLS-1$

		// Only the org.eclipse.compare node is flushed here. Each configuration saves its own
		// node.
		Utilities.savePreferences(prefs);
	}

}
