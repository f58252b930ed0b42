/*
 * Gives static helpers for Eclipse instance-scope preferences, for locating files inside an OSGi
 * bundle and for resolving folder paths by operating system. getOS reduces the os.name property to
 * a key. The build, share and easyant-on-share resolvers map that key to a MicroEJEnvConstants
 * path, or to null for any other system. resolveMicroEJEasyAntHome instead reads the easyant cache
 * directory, the same one AntConfiguration copies the newest easyant libraries into. No state is
 * kept besides constants.
 */
package com.fenreren.configuration.deveclipse;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

@SuppressWarnings("deprecation")
public class Utilities {

    private static final String OS_NAME = "os.name";

    private static final String WINDOWS = "Windows";

    private static final String LINUX = "Linux";

    private static final String MAC = "Mac";
    
    public static final String WINDOWS_NAME = "windows";

    public static final String LINUX_NAME = "linux";

    public static final String MAC_NAME = "macos";

	public static IEclipsePreferences getNode(String node) {
		return InstanceScope.INSTANCE.getNode(node);
	}

	/**
	 * Flushes pending changes to the backing store so they persist; a failure is printed and
	 * swallowed, so callers cannot tell whether the save worked.
	 */
	public static void savePreferences(IEclipsePreferences preferences) {
		try {
			preferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks depth first, printing a node's own keys before those of its children; a failure
	 * listing a node's children skips only that node's subtree.
	 */
	public static void printRecursivelyPreferences(Preferences preferences) {
		printPreferences(preferences);
		try {
			for (String childName : preferences.childrenNames()) {
				printRecursivelyPreferences(preferences.node(childName));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	public static void printPreferences(Preferences preferences) {
		System.out.println("=== " + preferences.name() + " preferences ===");
		try {
			for (String key : preferences.keys()) {
				System.out.println(key + " " + preferences.get(key, null));
			}
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts the result of getBundleFile into a file URL, and returns null when the file is not
	 * found or the URL cannot be formed.
	 */
	public static URL getBundleURL(Bundle bundle, String relativePath) {
		File f = getBundleFile(bundle, relativePath);
		if (f != null) {
			try {
				return f.toURI().toURL();
			} catch (MalformedURLException e) {
			}
		}
		return null;
	}

	/**
	 * FileLocator.toFileURL gives a local file URL for the bundle entry, and the path is taken
	 * from it; null is returned when the entry is absent, the file does not exist on disk or the
	 * conversion throws.
	 */
	public static File getBundleFile(Bundle bundle, String relativePath) {
		URL url = FileLocator.find(bundle, new Path(relativePath), null);
		try {
			if (url == null) {
				return null;
			}
			url = FileLocator.toFileURL(url);
			String filename = url.getFile();
			File file = new File(filename);
			if (!file.exists()) {
				return null;
			}
			return file;
		} catch (IOException e) {
			return null;
		}
	}

    /**
     * Matches os.name by prefix: "Windows 10" gives windows, "Linux" gives linux and "Mac OS X"
     * gives macos. Any other name, such as "SunOS", is returned lowercased as sunos, which none of
     * the resolvers below recognise.
     */
    public static String getOS() {
        String osName = System.getProperty(OS_NAME);

        if (osName.startsWith(WINDOWS)) {
            return WINDOWS_NAME;
        } else if (osName.startsWith(LINUX)) {
            return LINUX_NAME;
        } else if (osName.startsWith(MAC)) {
            return MAC_NAME;
        } else {
            return osName.toLowerCase();
        }
    }

    public static String resolveMicroEJBuildHome() {
        String os = getOS();
        if (WINDOWS_NAME.equals(os)) {
            return MicroEJEnvConstants.WINDOWS_BUILD_HOME;
        } else if (LINUX_NAME.equals(os)) {
            return MicroEJEnvConstants.LINUX_BUILD_HOME;
        } else if (MAC_NAME.equals(os)) {
            return MicroEJEnvConstants.MAC_BUILD_HOME;
        } else {
            return null;
        }
    }

    public static String resolveMicroEJShareHome() {
        String os = getOS();
        if (WINDOWS_NAME.equals(os)) {
            return MicroEJEnvConstants.WINDOWS_SHARE_HOME;
        } else if (LINUX_NAME.equals(os)) {
            return MicroEJEnvConstants.LINUX_SHARE_HOME;
        } else if (MAC_NAME.equals(os)) {
            return MicroEJEnvConstants.MAC_SHARE_HOME;
        } else {
            return null;
        }
    }

    /**
     * Cache entries are sorted by File's path ordering and the last is taken, so the choice is
     * lexicographic: between folders 0.9.1 and 0.10.0, 0.9.1 wins. If that last entry is not a
     * directory the result is null, even when other entries are directories.
     */
    public static String resolveMicroEJEasyAntHome() {
    	File easyAntCacheDirectory = Activator.getEasyAntCacheDirectory();
		if(easyAntCacheDirectory == null || !easyAntCacheDirectory.exists()||!easyAntCacheDirectory.isDirectory()) {
			return null;
		}
		File[] easyantVersions = easyAntCacheDirectory.listFiles();
		if (easyantVersions == null || easyantVersions.length == 0) {
			return null;
		}
		Arrays.sort(easyantVersions);
		File latestEasyAnt = easyantVersions[easyantVersions.length-1];
		if(latestEasyAnt.exists() && latestEasyAnt.isDirectory()) {
			return latestEasyAnt.getAbsolutePath();
		}
        return null;
    }

    public static String resolveMicroEJEasyAntFolderOnShare() {
        String os = getOS();
        if (WINDOWS_NAME.equals(os)) {
            return MicroEJEnvConstants.WINDOWS_EASYANT_FOLDER;
        } else if (LINUX_NAME.equals(os)) {
            return MicroEJEnvConstants.LINUX_EASYANT_FOLDER;
        } else if (MAC_NAME.equals(os)) {
            return MicroEJEnvConstants.MAC_EASYANT_FOLDER;
        } else {
            return null;
        }
    }

}
