/*
 * Switches off the debug UI's automatic opening of the console when a launched program writes to
 * standard error or standard output, then saves that preference node.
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
public class DebugConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		IEclipsePreferences debugPref = Utilities.getNode("org.eclipse.debug.ui"); //$NON-NLS-1$
		debugPref.putBoolean("DEBUG.consoleOpenOnErr", false); //$NON-NLS-1$
		debugPref.putBoolean("DEBUG.consoleOpenOnOut", false); //$NON-NLS-1$

		// The two puts above change the node only in memory until it is saved here.
		Utilities.savePreferences(debugPref);
	}


}
