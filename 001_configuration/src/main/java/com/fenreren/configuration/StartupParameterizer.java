package com.fenreren.configuration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

/**
 * An enhanced {@link IStartup} that parameterizes Eclipse once, at the first startup where it runs.
 * 
 * @see IStartup
 */
public abstract class StartupParameterizer implements IStartup {

	/** {@inheritDoc} */
	@Override
	public void earlyStartup() {
		
		// Check for already done and not needed.
		final IPreferenceStore activatorStore = Activator.getDefault().getPreferenceStore();
		// The subclass's fully qualified name is the flag key, so each subclass runs once,
		// independently of the others.
		final String startupParameterizer = this.getClass().getName();
		if (activatorStore.getBoolean(startupParameterizer)) {
			System.out.println("Do not parameterize " + startupParameterizer); //$NON-NLS-1$
			return; // Already done or not needed.
		} else {
			// The flag is set before parameterize() runs, so a parameterization that throws is not
			// attempted again at the next startup.
			activatorStore.setValue(startupParameterizer, true);
		}
		
		// Call the parameterization method.
		try {
			parameterize();
			
		// In case of parameterization failure, log the cause.
		} catch (CoreException e) {
			// Only CoreException is caught and logged, and startup then continues. Unchecked
			// exceptions are not caught here.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.fenreren.configuration.codingrules", e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	/**
	 * Parameterize Eclipse.
	 * 
	 * @throws CoreException If the parameterization fails.
	 */
	protected abstract void parameterize() throws CoreException;
	
}
