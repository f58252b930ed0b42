package com.fenreren.configuration.tests;

import com.fenreren.configuration.Utilities;

import org.eclipse.ant.core.AntCorePlugin;
import org.eclipse.ant.core.IAntClasspathEntry;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Test code that the tests alone install: once the early startup of every plug-in is over, it does a user's part (it
 * substitutes the variables, reads the Ant classpath and applies it as Ant's preference page does, and calls the public
 * {@link Utilities}), prints what it gets, then closes the workbench, so that every plug-in's stop() runs.
 */
public class EclipseDriver implements IStartup {

	/** The job family of the workbench's early startup. */
	private static final String EARLY_STARTUP_FAMILY = "earlyStartup"; //$NON-NLS-1$

	/** {@inheritDoc} */
	@Override
	public void earlyStartup() {
		// The join runs on a thread of its own, because this method itself runs inside the early
		// startup that the join waits for.
		new Thread(() -> {
			try {
				Job.getJobManager().join(EARLY_STARTUP_FAMILY, null);
				drive();
			} catch (CoreException | InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Closes even when drive() fails, so that Eclipse exits and the test does not wait
				// out its five-minute limit.
				final IWorkbench workbench = PlatformUI.getWorkbench();
				// Closing the workbench has to run on the UI thread, so it is queued on the
				// display.
				workbench.getDisplay().asyncExec(workbench::close);
			}
		}).start();
	}

	/**
	 * Does the user's part and prints what it gets.
	 *
	 * @throws CoreException If a variable does not substitute.
	 */
	private static void drive() throws CoreException {
		final IStringVariableManager variables = VariablesPlugin.getDefault().getStringVariableManager();
		for (final String variable : new String[] { "build_home", "share_home", "easyant_home" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			System.out.println("${" + variable + "}=" + variables.performStringSubstitution("${" + variable + "}")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		for (final IAntClasspathEntry entry : AntCorePlugin.getPlugin().getPreferences().getAdditionalClasspathEntries()) {
			System.out.println("Ant additional entry " + entry.getLabel()); //$NON-NLS-1$
		}
		// Saves the Ant preferences as Ant's preference page does on Apply.
		AntCorePlugin.getPlugin().getPreferences().updatePluginPreferences();

		final IEclipsePreferences preferences = Utilities.getNode("com.fenreren.configuration.tests"); //$NON-NLS-1$
		preferences.put("parentKey", "parentValue"); //$NON-NLS-1$ //$NON-NLS-2$
		preferences.node("child").put("childKey", "childValue"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Utilities.printRecursivelyPreferences(preferences);
		final Bundle bundle = Platform.getBundle("com.fenreren.configuration"); //$NON-NLS-1$
		System.out.println("Bundle URL " + Utilities.getBundleURL(bundle, "resources/memento.xml")); //$NON-NLS-1$ //$NON-NLS-2$
		// The resource does not exist, and the test expects "Bundle file null".
		System.out.println("Bundle file " + Utilities.getBundleFile(bundle, "resources/missing.xml")); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
