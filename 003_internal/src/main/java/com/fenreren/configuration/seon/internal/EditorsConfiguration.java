/*
 * Sets how the text editors mark search results, then saves the node. Highlighting is on and the
 * plain indication is off, markers appear in the overview and vertical rulers, and the colour is
 * given as a red,green,blue triple.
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
public class EditorsConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		// ui
		IEclipsePreferences editorsPref = Utilities.getNode("org.eclipse.ui.editors");

		// The colour is stored as the string "r,g,b", with each part from 0 to 255, not as a
		// single integer.
		editorsPref.put("searchResultIndicationColor", "206,204,247");
		editorsPref.put("searchResultTextStyle", "NONE");
		editorsPref.putBoolean("searchResultIndication", false);
		editorsPref.putBoolean("searchResultHighlighting", true);
		editorsPref.putBoolean("searchResultIndicationInOverviewRuler", true);
		editorsPref.putBoolean("searchResultIndicationInVerticalRuler", true);

		// set all preferences
		Utilities.savePreferences(editorsPref);
	}

}
