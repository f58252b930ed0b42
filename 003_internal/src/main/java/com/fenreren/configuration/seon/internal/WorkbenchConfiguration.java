/*
 * Fetches the workbench UI preference node and passes it straight to savePreferences, putting no
 * values into it first.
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
public class WorkbenchConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		IEclipsePreferences uiPrefs = Utilities.getNode("org.eclipse.ui.workbench");

		Utilities.savePreferences(uiPrefs);
	}

}
