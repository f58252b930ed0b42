/*
 * Sets the IvyDE instance preferences so that Ivy reads a settings file and two property files
 * from the easyant-build-component workspace project, the second file chosen by operating system,
 * then saves them.
 */
package com.fenreren.configuration.deveclipse.internal;

import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.deveclipse.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/**
 * Configure ivyDE to use the ivyDE configuration of the
 * easyant-build-component workspace project
 */
public class IvyDEConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		IEclipsePreferences preferences = Utilities.getNode("org.apache.ivyde.eclipse");
		String os = Utilities.getOS();
		// The second file name embeds getOS, so it is ivyDE_linux.properties on Linux; the
		// ${workspace_loc:...} text is stored as is, for Eclipse variable substitution.
		preferences.put("propertyFiles", "${workspace_loc:easyant-build-component/ivy/ivyDE.properties},"
				+ "${workspace_loc:easyant-build-component/ivy/ivyDE_" + os + ".properties}");
		preferences.put("ivy_conf_path", "${workspace_loc:easyant-build-component/ivy/ivysettings-labs.xml}");
		Utilities.savePreferences(preferences);
	}

}
