package com.fenreren.configuration.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Debug perspective parameterization on startup of Eclipse.
 */
public class DebugConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@Override
	protected void parameterize() throws CoreException {
		
		// Debug preferences.
		final IEclipsePreferences preferences = Utilities.getNode("org.eclipse.debug.ui"); //$NON-NLS-1$
		
		
		// Maximum number of lines to buffer into the console.
		preferences.putInt("Console.lowWaterMark", 1000000); //$NON-NLS-1$
		// The high mark is kept 8000 above the low mark (1000000 + 8000 = 1008000), so change both
		// together to keep that gap. When output passes the high mark, the console trims back to
		// the low mark.
		preferences.putInt("Console.highWaterMark", 1008000); //$NON-NLS-1$
		
		// Disable the "Use Launch and Debug Contexts" contextual launch.
		preferences.putBoolean("org.eclipse.debug.ui.UseContextualLaunch", false); //$NON-NLS-1$
		
		// Always switch to the debug perspective on suspend.
		preferences.put("org.eclipse.debug.ui.switch_perspective_on_suspend", "always"); //$NON-NLS-1$ //$NON-NLS-2$
		// Use the default detail pane near variables and expressions views.
		preferences.put("preferredDetailPanes", "DefaultDetailPane:DefaultDetailPane|"); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Save the changes.
		Utilities.savePreferences(preferences);
	}

}
