/*
 * Makes the Java perspective the workbench default at startup, after printing each registered
 * perspective's id and label to standard output.
 */
package com.fenreren.configuration.seon.internal;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;

public class PerspectivesConfiguration implements IStartup {

	public void configurePerspectives() {
		IPerspectiveRegistry perspReg =  PlatformUI.getWorkbench().getPerspectiveRegistry();
		IPerspectiveDescriptor[] allPerspectives = perspReg.getPerspectives();
		
		System.out.println("Available perspectives:");
		// The listing is diagnostic only; nothing from it feeds the default chosen below.
		for (IPerspectiveDescriptor pd : allPerspectives) {
			System.out.println(pd.getId()+" "+pd.getLabel());
		}

		configureJavaPerspective();
	}
	
	public void configureJavaPerspective() {
		PlatformUI.getWorkbench().getPerspectiveRegistry().setDefaultPerspective("org.eclipse.jdt.ui.JavaPerspective"); //$NON-NLS-1$
	}

	/**
	 * Called by the workbench for IStartup contributions; it only forwards to
	 * configurePerspectives.
	 */
	public void earlyStartup() {
		configurePerspectives();
	}

}
