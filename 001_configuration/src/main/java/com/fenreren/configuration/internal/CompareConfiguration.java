package com.fenreren.configuration.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Text editors parameterization on startup of Eclipse.
 */
public class CompareConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@Override
	protected void parameterize() throws CoreException {
		
		// Show line numbers into the files ruler side bar.
		IEclipsePreferences prefs = Utilities.getNode("org.eclipse.ui.editors");	//$NON-NLS-1$
		prefs.putBoolean("lineNumberRuler", true);									//$NON-NLS-1$
		// Flushing right away writes the value at startup instead of relying on the preferences
		// being saved later.
		Utilities.savePreferences(prefs);
	}

}
