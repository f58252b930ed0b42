/*
 * Sets the largest file size the workspace keeps in local history to a fixed value and saves the
 * resources preference node.
 */
package com.fenreren.configuration.seon.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Default configuration set for SEON
 *
 */
public class WorkspaceConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		IEclipsePreferences corePrefs = Utilities.getNode("org.eclipse.core.resources");
		// 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MiB, which fits easily in an int.
		corePrefs.putInt("description.maxfilestatesize", 10 * 1024 * 1024);

		Utilities.savePreferences(corePrefs);
	}

}
