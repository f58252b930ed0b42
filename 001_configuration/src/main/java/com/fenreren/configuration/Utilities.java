package com.fenreren.configuration;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Utility constants and methods for preferences access.
 */
public class Utilities {

	/** Operating system Windows name. */
	public static final String WINDOWS_NAME = "windows"; //$NON-NLS-1$
	
	/** Operating system Linux name. */
	public static final String LINUX_NAME = "linux"; //$NON-NLS-1$

	/** Operating system Mac OS name. */
	public static final String MAC_NAME = "macos"; //$NON-NLS-1$

	/**
	 * Gets the specified node of the preferences tree.
	 *
	 * @param nodeQualifier The qualifier of the node.
	 * @return The corresponding node.
	 */
	public static IEclipsePreferences getNode(final String nodeQualifier) {
		// Instance scope holds per-workspace values, so each workspace gets its own copy of these
		// settings.
		return InstanceScope.INSTANCE.getNode(nodeQualifier);
	}

	/**
	 * Saves the node of the preferences tree.
	 * 
	 * @param preferences The node to save.
	 */
	public static void savePreferences(final IEclipsePreferences preferences) {
		try {
			// Writes the node to its backing store now. A failure is only printed, and callers are
			// never told.
			preferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints all the preferences of the tree.
	 *
	 * @param preferences The node whose preferences has to be printed.
	 */
	public static void printRecursivelyPreferences(final Preferences preferences) {
		
		// This node.
		printPreferences(preferences);
		
		// Children nodes.
		try {
			// Depth first: each node prints before its children. If the children cannot be listed,
			// only this node's own keys are printed.
			for (final String childName: preferences.childrenNames()) {
				printRecursivelyPreferences(preferences.node(childName));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the preferences of the node.
	 *
	 * @param preferences The node whose preferences have to be printed.
	 */
	public static void printPreferences(final Preferences preferences) {
		System.out.println("=== " + preferences.name() + " preferences ===");
		try {
			for (final String key: preferences.keys()) {
				System.out.println(key + " " + preferences.get(key, null));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the {@link URL} of the specified file located into the specified {@link Bundle}.
	 *
	 * @param bundle The {@link Bundle} that contains the file.
	 * @param relativePath The relative path of the resource.
	 * @return The absolute {@link URL} of the resource.
	 */
	public static URL getBundleURL(final Bundle bundle, final String relativePath) {
		
		// Search for the file.
		final File file = getBundleFile(bundle, relativePath);
		// Null here means a missing entry, an unresolvable URL or an I/O error, and all are
		// reported the same way.
		if (file != null) {
			try {
				// A malformed URL also ends in null.
				return file.toURI().toURL();
			} catch (MalformedURLException e) {
				// Do nothing.
			}
		}
		
		// None found.
		return null;
	}
	
	/**
	 * Returns the {@link File} corresponding to the specified resource under the specified {@link Bundle}.
	 *
	 * @param bundle The {@link Bundle} that contains the resource.
	 * @param relativePath The relative path of the resource.
	 * @return The {@link File} corresponding to the resource.
	 */
	@SuppressWarnings("deprecation")
	public static File getBundleFile(final Bundle bundle, final String relativePath) {

		// Search for the file.
		URL url = FileLocator.find(bundle, new Path(relativePath), null);
		try {
			if (url == null) {
				return null;
			} else {
				// Converts the bundle URL to a file: URL. For a packed bundle, FileLocator
				// extracts the entry to a local cache first.
				url = FileLocator.toFileURL(url);
				final String filename = url.getFile();
				final File file = new File(filename);
				// An entry whose resolved path does not exist is treated like a missing entry.
				if (!file.exists()) {
					return null;
				} else {
					return file;
				}
			}
		} catch (IOException e) {
			// I/O errors are folded into null, so callers cannot tell them from a missing
			// resource.
			return null;
		}
	}
	
	
}
