package com.fenreren.configuration.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fenreren.configuration.deveclipse.Utilities;

import org.junit.jupiter.api.Test;

/**
 * The share locations that the variables and AntConfiguration rest on, on the operating systems that Eclipse does not
 * run on here, and none on an unknown one.
 */
class MicroEJLocationsTest {

	@Test
	void locationsFollowTheOperatingSystem() {
		final String os = System.getProperty("os.name");
		// os.name is JVM-wide. It is restored in the finally block so that later tests see the
		// real system.
		try {
			System.setProperty("os.name", "Windows 11");
			assertEquals("z:\\build", Utilities.resolveMicroEJBuildHome());
			assertEquals("z:\\jenkinsTools\\common\\easyant", Utilities.resolveMicroEJEasyAntFolderOnShare());
			System.setProperty("os.name", "Mac OS X");
			assertEquals("macos", Utilities.getOS());
			assertEquals("/Volumes/share", Utilities.resolveMicroEJShareHome());
			// An operating system with no known share gives null locations, not an exception.
			System.setProperty("os.name", "FreeBSD");
			assertEquals("freebsd", Utilities.getOS());
			assertNull(Utilities.resolveMicroEJShareHome());
			assertNull(Utilities.resolveMicroEJEasyAntFolderOnShare());
		} finally {
			System.setProperty("os.name", os);
		}
	}

}
