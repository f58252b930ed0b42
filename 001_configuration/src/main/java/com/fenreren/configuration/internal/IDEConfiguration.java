/*
 * Copies a Problems view filter XML file shipped in this plug-in's bundle into the
 * "org.eclipse.ui.ide" instance preferences, then flushes that node. A missing or unreadable file
 * is logged instead of thrown, so the node is still saved without the filter value.
 */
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

/**
 * Common IDE parameterization on startup of Eclipse.
 */
public class IDEConfiguration extends StartupParameterizer {
	
	/** {@inheritDoc} */
	@Override
	protected void parameterize() throws CoreException {
		
		// Common IDE preferences.
		IEclipsePreferences prefs = Utilities.getNode("org.eclipse.ui.ide"); //$NON-NLS-1$

		// Configure the Problems view filters.
		try {
			// Returns null if the resource is not found, does not exist on disk, or cannot be
			// converted to a file URL.
			final File origin = Utilities.getBundleFile(Activator.getDefault().getBundle(), "resources/problemsFilter.xml"); //$NON-NLS-1$
			if (origin == null) {
				// Turning null into an IOException sends a missing resource to the same logging
				// path as read errors.
				throw new FileNotFoundException("resources/problemsFilter.xml"); //$NON-NLS-1$
			}
			// The bytes are decoded with the platform default charset.
			final String contents = new String(Files.readAllBytes(origin.toPath()));
			// The preference key is the two names joined with no separator.
			prefs.put("org.eclipse.ui.internal.views.markers.CachedMarkerBuilder" + "org.eclipse.ui.views.ProblemView", contents); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.fenreren.configuration.codingrules", e.getMessage(), e)); //$NON-NLS-1$
		}

		// Save the changes.
		Utilities.savePreferences(prefs);
	}

}
