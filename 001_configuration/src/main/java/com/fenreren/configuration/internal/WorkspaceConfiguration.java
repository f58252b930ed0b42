package com.fenreren.configuration.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Workspace parameterization on startup of Eclipse.
 */
public class WorkspaceConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@Override
	protected void parameterize() throws CoreException {
		
		// Resources parameterization.
		final IEclipsePreferences preferences = Utilities.getNode("org.eclipse.core.resources"); //$NON-NLS-1$

		// Set the workspace encoding.
		preferences.put("encoding", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Set the workspace synchronization with filesystem.
		preferences.putBoolean("refresh.enabled", true); //$NON-NLS-1$

		// Save the changes.
		Utilities.savePreferences(preferences);
	}

}
