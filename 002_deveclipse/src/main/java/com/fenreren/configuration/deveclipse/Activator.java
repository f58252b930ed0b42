package com.fenreren.configuration.deveclipse;

import java.io.File;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class, which keeps the EasyAnt cache in its state location.
 */
public class Activator extends Plugin {

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop() so that no caller reaches the state location of a stopping
		// plug-in.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the folder into which the EasyAnt versions found on the share are
	 *         copied, one sub-folder a version
	 */
	public static File getEasyAntCacheDirectory() {
		// Valid only between start() and stop(), since plugin is null outside them and this then
		// throws a NullPointerException.
		return plugin.getStateLocation().append(MicroEJEnvConstants.EASYANT_FOLDER_NAME).toFile();
	}

}
