/*
 * Resolves three dynamic Eclipse variables to shared-folder or easyant locations by delegating to
 * Utilities, choosing the target by the variable's name.
 */
package com.fenreren.configuration.deveclipse.substitution;

import com.fenreren.configuration.deveclipse.Utilities;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.IDynamicVariable;
import org.eclipse.core.variables.IDynamicVariableResolver;

public class MicroEJLocationVariableResolver implements IDynamicVariableResolver {

	private static final String BUILD_HOME_LOCATION = "build_home";

	private static final String SHARE_HOME_LOCATION = "share_home";

	private static final String EASYANT_HOME_LOCATION = "easyant_home";

	@Override
	public String resolveValue(IDynamicVariable variable, String argument) throws CoreException {
		if (BUILD_HOME_LOCATION.equals(variable.getName())) {
			return Utilities.resolveMicroEJBuildHome();
		} else if (SHARE_HOME_LOCATION.equals(variable.getName())) {
			return Utilities.resolveMicroEJShareHome();
		} else if (EASYANT_HOME_LOCATION.equals(variable.getName())) {
			return Utilities.resolveMicroEJEasyAntHome();
		} else {
			return null;
		}
	}

}
