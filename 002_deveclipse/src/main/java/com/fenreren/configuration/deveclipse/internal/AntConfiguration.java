package com.fenreren.configuration.deveclipse.internal;

import com.fenreren.configuration.deveclipse.Activator;
import com.fenreren.configuration.deveclipse.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.ant.core.AntCorePlugin;
import org.eclipse.ant.core.AntCorePreferences;
import org.eclipse.ant.core.IAntClasspathEntry;
import org.eclipse.ant.internal.core.AntClasspathEntry;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.IStartup;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Configuration for ant.<br>
 * On eclipse startup, copy the last version of easyant found on the share
 * drive into the easyant cache and add its jars to the Ant classpath.
 */
public class AntConfiguration implements IStartup {

	/**
	 * An IOException during the copy leaves the Ant classpath unchanged. Jars already copied stay
	 * in the cache.
	 */
	@Override
	public void earlyStartup() {
		try {
			File easyantLibCacheDir = updateEasyAntCache();
			if (easyantLibCacheDir == null) {
				return;
			}
			addLatestEasyAntLibsToAntAdditionalClasspathEntries(easyantLibCacheDir);
		} catch (IOException e) {
		}
	}

	/**
	 * @return the easyant lib folder in cache if success (may be empty) or null
	 *         if fail
	 * @throws IOException
	 */
	private File updateEasyAntCache() throws IOException {
		// Null on an OS without a share path, and then nothing is configured.
		String easyAntFolderPath = Utilities.resolveMicroEJEasyAntFolderOnShare();
		if (easyAntFolderPath == null) {
			return null;
		}
		File easyAntFolder = new File(easyAntFolderPath);
		if (!easyAntFolder.isDirectory() || !easyAntFolder.exists()) {
			return null;
		}
		File[] easyAntVersions = easyAntFolder.listFiles();
		if (easyAntVersions == null || easyAntVersions.length == 0) {
			return null;
		}
		// Same name ordering as resolveMicroEJEasyAntHome, so the cache folder created here
		// carries the name that method picks when no later-named folder is already cached.
		Arrays.sort(easyAntVersions);
		File latestEasyAnt = easyAntVersions[easyAntVersions.length - 1];
		File easyAntCacheDirectory = Activator.getEasyAntCacheDirectory();
		File latestEasyAntCacheDirectory = new File(easyAntCacheDirectory, latestEasyAnt.getName());
		File latestEasyAntCacheLibDirectory = new File(latestEasyAntCacheDirectory, "lib");
		if (!latestEasyAntCacheLibDirectory.exists()) {
			if (!latestEasyAntCacheLibDirectory.mkdirs()) {
				return null;
			}
		}
		File[] easyAntLibs = new File(latestEasyAnt, "lib").listFiles();
		// REPLACE_EXISTING overwrites jars of the same name. Files deleted from the share stay in
		// the cache and are still added to the classpath below.
		for (File easyAntLib : easyAntLibs) {
			File destEasyAntLib = new File(latestEasyAntCacheLibDirectory, easyAntLib.getName());
			Files.copy(Paths.get(easyAntLib.toURI()), Paths.get(destEasyAntLib.toURI()),
					StandardCopyOption.REPLACE_EXISTING);
		}
		return latestEasyAntCacheLibDirectory;
	}

	/**
	 * Add all the jars in <code>easyAntLibDir</code> in the ant classpath, in
	 * place of the easyant jars added on a previous startup
	 * 
	 * @param easyAntLibDir
	 *            the easyAnt libs folder
	 */
	private void addLatestEasyAntLibsToAntAdditionalClasspathEntries(File easyAntLibDir) {

		AntCorePreferences preferences = AntCorePlugin.getPlugin().getPreferences();
		IAntClasspathEntry[] additionalClasspathEntries = preferences.getAdditionalClasspathEntries();
		List<IAntClasspathEntry> newClasspathEntries = new ArrayList<>();
		// The separator is appended so that a sibling folder whose name merely starts with the
		// cache path is not treated as a cached easyant entry. Entries outside the cache keep
		// their order.
		String easyAntCachePath = Activator.getEasyAntCacheDirectory().getAbsolutePath() + File.separator;
		for (IAntClasspathEntry entry : additionalClasspathEntries) {
			// the easyant libs added on a previous startup are replaced
			if (!entry.getLabel().startsWith(easyAntCachePath)) {
				newClasspathEntries.add(entry);
			}
		}
		File[] easyAntLibs = easyAntLibDir.listFiles();
		// Every file in the lib folder is added, not only jars.
		for (File easyAntLib : easyAntLibs) {
			newClasspathEntries.add(new AntClasspathEntry(easyAntLib.getAbsolutePath()));
		}
		IAntClasspathEntry[] newClasspathEntriesArray = new IAntClasspathEntry[newClasspathEntries.size()];
		newClasspathEntries.toArray(newClasspathEntriesArray);
		preferences.setAdditionalClasspathEntries(newClasspathEntriesArray);
		try {
			// Persists the Ant core instance preferences. If this fails, the new entries may not
			// survive a restart.
			InstanceScope.INSTANCE.getNode(AntCorePlugin.PI_ANTCORE).flush();
		} catch (BackingStoreException e) {
			// nothing to do
		}
	}

}
