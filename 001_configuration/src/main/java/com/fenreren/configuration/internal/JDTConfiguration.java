package com.fenreren.configuration.internal;

import com.fenreren.configuration.Activator;
import com.fenreren.configuration.StartupParameterizer;
import com.fenreren.configuration.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.internal.ui.packageview.PackageExplorerPart;
import org.eclipse.jface.dialogs.IDialogSettings;

/**
 * Java Development Tools parameterization on startup of Eclipse.
 */
public class JDTConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@SuppressWarnings("restriction")
	@Override
	protected void parameterize() throws CoreException {
		
		// Java Development Tools preferences.
		final IEclipsePreferences preferences = Utilities.getNode("org.eclipse.jdt.ui"); //$NON-NLS-1$
		
		// Auto-completion parameterization.
			// Auto-activation delay of 20ms.
		preferences.putInt("content_assist_autoactivation_delay", 20); //$NON-NLS-1$
			// Don't insert fully the completion proposals while navigating them.
		preferences.putBoolean("content_assist_insert_completion", false); //$NON-NLS-1$
			// Guess the filled method arguments.
		preferences.putBoolean("content_assist_guess_method_arguments", true); //$NON-NLS-1$
			// Set the order of the auto-completion categories: templates first.
		preferences.put("content_assist_category_order", //$NON-NLS-1$
					"org.eclipse.jdt.ui.templateProposalCategory:0" + '\0' + //$NON-NLS-1$
					"org.eclipse.jdt.ui.swtProposalCategory:1" + '\0' + //$NON-NLS-1$
					"org.eclipse.jdt.ui.javaNoTypeProposalCategory:65537" + '\0' + //$NON-NLS-1$
					"org.eclipse.jdt.ui.javaTypeProposalCategory:65538" + '\0' + //$NON-NLS-1$
					"org.eclipse.jdt.ui.textProposalCategory:4" + '\0' + //$NON-NLS-1$
					"org.eclipse.jdt.ui.javaAllProposalCategory:5" + '\0'); //$NON-NLS-1$
			// Number of completion proposal computers.
		preferences.putInt("content_assist_number_of_computers", 12); //$NON-NLS-1$

		// Spelling locale initialized means that the pop-up will not appear.
		preferences.putBoolean("spelling_locale_initialized", true); //$NON-NLS-1$
		// Templates migration already done so no need to display the migration popup.
		preferences.putBoolean("org.eclipse.jdt.ui.text.templates_migrated", true); //$NON-NLS-1$
		
		// A new line in a string will be escaped and not splitted after pasting.
		preferences.putBoolean("escapeStrings", true); //$NON-NLS-1$
		
		// Code formatter profiles.
		try {
			final File origin = Utilities.getBundleFile(Activator.getDefault().getBundle(), "resources/javaFormatter.xml"); //$NON-NLS-1$
			// A missing resource becomes an IOException, so it is logged like a read failure and
			// the remaining settings are still applied.
			if (origin == null) {
				throw new FileNotFoundException("resources/javaFormatter.xml"); //$NON-NLS-1$
			}
			// Decodes with the platform default charset.
			final String profile = new String(Files.readAllBytes(origin.toPath()));
			// The whole XML file is stored as a single preference value.
			preferences.put("org.eclipse.jdt.ui.formatterprofiles", profile); //$NON-NLS-1$
		} catch (IOException e) {
			// The error is logged rather than thrown, so the cleanup and template settings below
			// are still set and saved.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.fenreren.configuration.codingrules", e.getMessage(), e)); //$NON-NLS-1$
		}

		// Cleanup parameterization.
		preferences.putBoolean("editor_save_participant_org.eclipse.jdt.ui.postsavelistener.cleanup", true); //$NON-NLS-1$
		// The sp_cleanup keys only act on save while the save participant above and
		// on_save_use_additional_actions are both true.
		preferences.putBoolean("sp_cleanup.add_missing_annotations", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.sort_members_all", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_missing_methods", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_unnecessary_casts", true); //$NON-NLS-1$
		// With remove_trailing_whitespaces and its all option true, this must stay false, or empty
		// lines would be skipped.
		preferences.putBoolean("sp_cleanup.remove_trailing_whitespaces_ignore_empty", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.always_use_this_for_non_static_method_access", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_missing_override_annotations_interface_methods", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.make_private_fields_final", true); //$NON-NLS-1$
		// The default and generated serial id options are a choice between two kinds of id. They
		// apply only while this parent option is true.
		preferences.putBoolean("sp_cleanup.add_serial_version_id", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.sort_members", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_unused_local_variables", false); //$NON-NLS-1$
		// With this parent false, the never and always parentheses options are not applied.
		preferences.putBoolean("sp_cleanup.use_parentheses_in_expressions", false); //$NON-NLS-1$
		// With field access via this disabled, its only-if-necessary option is not applied.
		preferences.putBoolean("sp_cleanup.always_use_this_for_non_static_field_access", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_generated_serial_version_id", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.never_use_parentheses_in_expressions", true); //$NON-NLS-1$
		// Always, never and only-for-return-and-throw are alternatives, so exactly one of them is
		// true.
		preferences.putBoolean("sp_cleanup.always_use_blocks", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_default_serial_version_id", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.correct_indentation", true); //$NON-NLS-1$
		// Private fields are made final under this option, while parameters and locals stay as
		// written.
		preferences.putBoolean("sp_cleanup.make_variable_declarations_final", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_this_for_non_static_method_access", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_this_for_non_static_field_access_only_if_necessary", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.qualify_static_field_accesses_with_declaring_class", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.never_use_blocks", false); //$NON-NLS-1$
		// The private-member removals are listed individually, and each one acts independently of
		// the remove_unused_private_members parent.
		preferences.putBoolean("sp_cleanup.remove_unused_private_methods", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.organize_imports", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.always_use_parentheses_in_expressions", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_blocks_only_for_return_and_throw", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_trailing_whitespaces_all", true); //$NON-NLS-1$
		// Needless NON-NLS tags are removed on save, while missing ones are not added.
		preferences.putBoolean("sp_cleanup.remove_unnecessary_nls_tags", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_missing_deprecated_annotations", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_trailing_whitespaces", true); //$NON-NLS-1$
		// With this parent false, the static method, instance and subtype qualification options
		// are not applied.
		preferences.putBoolean("sp_cleanup.qualify_static_member_accesses_with_declaring_class", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_private_constructors", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.qualify_static_method_accesses_with_declaring_class", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_unused_private_fields", true); //$NON-NLS-1$
		// Together with format_source_code, only edited lines are formatted on save rather than
		// the whole file.
		preferences.putBoolean("sp_cleanup.format_source_code_changes_only", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.qualify_static_member_accesses_through_instances_with_declaring_class", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_unused_private_types", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.make_local_variable_final", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_this_for_non_static_field_access", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_this_for_non_static_method_access_only_if_necessary", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.qualify_static_member_accesses_through_subtypes_with_declaring_class", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.make_type_abstract_if_missing_method", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.remove_unused_private_members", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_missing_nls_tags", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.make_parameters_final", false); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.use_blocks", true); //$NON-NLS-1$
		// Turning this off disables every sp_cleanup action above while leaving formatting and
		// import organizing in place.
		preferences.putBoolean("sp_cleanup.on_save_use_additional_actions", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.add_missing_override_annotations", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.format_source_code", true); //$NON-NLS-1$
		// Unused imports are also removed when imports are organized.
		preferences.putBoolean("sp_cleanup.remove_unused_imports", true); //$NON-NLS-1$
		preferences.putBoolean("sp_cleanup.convert_to_enhanced_for_loop", false); //$NON-NLS-1$

		// Use the tab width of the text editors.
		preferences.putBoolean("tabWidthPropagated", true); //$NON-NLS-1$
		
		// Use the annotations preference page.
		preferences.putBoolean("useAnnotationsPrefPage", true); //$NON-NLS-1$

		// Configure the default Javadoc content when creating types, methods, fields, etc..
		try {
			// The Javadoc flag is set inside the same try, so it is enabled only when the template
			// file was read.
			final File origin = Utilities.getBundleFile(Activator.getDefault().getBundle(), "resources/javaCodeTemplates.xml"); //$NON-NLS-1$
			if (origin == null) {
				throw new FileNotFoundException("resources/javaCodeTemplates.xml"); //$NON-NLS-1$
			}
			// Decodes with the platform default charset.
			final String template = new String(Files.readAllBytes(origin.toPath()));
				// code template file
			preferences.put("org.eclipse.jdt.ui.text.custom_code_templates", template); //$NON-NLS-1$
				// enable the automatic Javadoc generation from code templates
			preferences.putBoolean("org.eclipse.jdt.ui.javadoc", true); //$NON-NLS-1$
		} catch (IOException e) {
			// The error is logged rather than thrown, so the Package Explorer settings and the
			// Quick Diff flag are still applied.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.fenreren.configuration.codingrules", e.getMessage(), e)); //$NON-NLS-1$
		}
		
		// Package explorer display
		parameterizePackageExplorerSettings();

		// Use the Quick Diff preference page.
		preferences.putBoolean("useQuickDiffPrefPage", true); //$NON-NLS-1$

		// Save the changes.
		Utilities.savePreferences(preferences);
	}

	/**
	 * Parameterize Package Explorer's settings.
	 */
	private void parameterizePackageExplorerSettings() {
		// Dialog settings are a separate store from the preference node, so the flush at the end
		// of parameterize() does not write them.
		try {
			// The section is keyed by the Package Explorer class name. This class is in an
			// internal JDT package, hence the restriction suppression on the caller.
			final IDialogSettings packageExplorerDialogSettings = JavaPlugin.getDefault().getDialogSettingsSection(PackageExplorerPart.class.getName());
			final File origin = Utilities.getBundleFile(Activator.getDefault().getBundle(), "resources/memento.xml"); //$NON-NLS-1$
			if (origin == null) {
				// A missing resource becomes an IOException, so it is logged like a read failure.
				throw new FileNotFoundException("resources/memento.xml"); //$NON-NLS-1$
			}
			final String memento = new String(Files.readAllBytes(origin.toPath()));
			// The whole memento XML replaces the stored view state under the memento key.
			packageExplorerDialogSettings.put("memento", memento); //$NON-NLS-1$
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.fenreren.configuration.codingrules", e.getMessage(), e)); //$NON-NLS-1$
		}
	}

}
