/*
 * Writes a fixed set of Java tooling UI preferences into one node and saves it. The set covers
 * smart typing for brackets, semicolons and opening braces, folding turned off, a list of Package
 * Explorer filter ids switched on, and semantic highlighting. It also sets several colours and the
 * default source folder name. Every value is a constant, so running it again gives the same stored
 * state and overwrites any later change to these keys.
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
public class JDTConfiguration extends StartupParameterizer {

	@Override
	protected void parameterize() throws CoreException {
		IEclipsePreferences jdtUiPrefs = Utilities.getNode("org.eclipse.jdt.ui");
		//smart typing
		jdtUiPrefs.putBoolean("enclosingBrackets", true);
		jdtUiPrefs.putBoolean("smart_semicolon", true);
		jdtUiPrefs.putBoolean("smart_opening_brace", true);
		jdtUiPrefs.putBoolean("editor_folding_enabled", false);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.HideInnerClassFilesFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.PackageDeclarationFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.ImportDeclarationFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.SyntheticMembersFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.EmptyInnerPackageFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.EmptyLibraryContainerFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.pde.ui.ExternalPluginLibrariesFilter1", true);
		// These seven lines repeat keys already put above with the same values; a second put on a
		// key replaces its value, so the stored result does not change.
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.HideInnerClassFilesFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.PackageDeclarationFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.ImportDeclarationFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.SyntheticMembersFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.EmptyInnerPackageFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.jdt.internal.ui.PackageExplorer.EmptyLibraryContainerFilter", true);
		jdtUiPrefs.putBoolean("org.eclipse.pde.ui.ExternalPluginLibrariesFilter1", true);
		// Unlike the filter ids above, this one is stored as false.
		jdtUiPrefs.putBoolean("org.eclipse.jdt.ui.PackageExplorer_patternFilterId_.*", false); //disable filter == id.*
		jdtUiPrefs.putBoolean("semanticHighlighting.typeParameter.enabled", true);
		jdtUiPrefs.putBoolean("semanticHighlighting.parameterVariable.enabled", true);
		// Colours here and in the following lines are stored as red,green,blue strings with each
		// part from 0 to 255.
		jdtUiPrefs.put("semanticHighlighting.parameterVariable.color", "255,2,0");
		jdtUiPrefs.put("sourceHoverBackgroundColor", "250,251,197");
		jdtUiPrefs.put("java_string", "254,2,0");
		jdtUiPrefs.put("content_assist_proposals_foreground", "0,0,0");
		jdtUiPrefs.putBoolean("java_doc_link_underline", true);
		jdtUiPrefs.put("java_doc_tag", "255,52,94");
		// The value is a nested relative path, src/main/java, rather than a single folder name.
		jdtUiPrefs.put("org.eclipse.jdt.ui.wizards.srcBinFoldersSrcName", "src/main/java");

		// set all preferences
		Utilities.savePreferences(jdtUiPrefs);
	}

}
