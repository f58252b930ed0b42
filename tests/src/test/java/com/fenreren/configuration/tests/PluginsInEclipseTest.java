/*
 * Launches the assembled Eclipse through start.sh three times on one workspace under a JUnit
 * temporary folder, capturing each run's console output, then checks the saved preferences and
 * that output. The @BeforeAll method fills the shared static fields in a fixed order: first run
 * with EasyAnt 1.0.0 and 1.1.0 on the share, a copy of the preference files it left, a simulated
 * user edit of the encoding, a second run without the share, and a third with 1.1.0 and 1.2.0.
 * Most tests read the copied first-run preferences through prefs(), while a few read the live
 * settings or compare the runs' outputs.
 */
package com.fenreren.configuration.tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.configuration.deveclipse.MicroEJEnvConstants;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Starts the assembled Eclipse three times on one fresh workspace with the three plug-ins and {@link EclipseDriver}, the
 * first and the third time with two EasyAnt versions on the share, and checks what each startup class wrote.
 */
class PluginsInEclipseTest {

	/** The EasyAnt folder of the share on Linux. */
	private static final Path EASYANT_ON_SHARE = Paths.get(MicroEJEnvConstants.LINUX_EASYANT_FOLDER);

	/**
	 * Static, so one folder holds the workspace and logs for all three starts and for every test
	 * in the class.
	 */
	@TempDir
	static Path temp;

	/**
	 * Eclipse's instance preferences end up under this folder's .metadata; see settings().
	 */
	private static Path workspace;

	/** The preferences as the first start left them. */
	private static Path firstSettings;

	/**
	 * The merged standard output and error of each start, as returned by start().
	 */
	private static String firstRun;

	private static String secondRun;

	private static String thirdRun;

	/**
	 * The three runs share one workspace, so their order matters: each run sees the preferences
	 * and the EasyAnt cache that the earlier runs left.
	 */
	@BeforeAll
	static void startEclipseThreeTimes() throws Exception {
		workspace = temp.resolve("workspace");
		firstRun = startWithEasyAntOnShare("1.0.0", "1.1.0");
		// The copy keeps the first run's preferences, since the second and third runs and the user
		// edit below change the live files. Only the top-level files of the settings folder are
		// copied, because Files.list does not descend.
		firstSettings = Files.createDirectories(temp.resolve("firstSettings"));
		try (Stream<Path> files = Files.list(settings())) {
			for (final Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, firstSettings.resolve(file.getFileName()));
			}
		}
		// A user changes a value that a parameterizer set.
		final Path resources = settings().resolve("org.eclipse.core.resources.prefs");
		// A plain text replacement: if the first run did not write exactly encoding=UTF-8, the
		// file stays the same and the check of ISO-8859-1 in eachParameterizerRunsOncePerWorkspace
		// fails.
		Files.writeString(resources, Files.readString(resources).replace("encoding=UTF-8", "encoding=ISO-8859-1"));
		// No EasyAnt versions are put on the share for this run.
		secondRun = start();
		// 1.1.0 is already in the cache from the first run, so this run checks that the newer
		// 1.2.0 replaces it.
		thirdRun = startWithEasyAntOnShare("1.1.0", "1.2.0");
	}

	@Test
	void pluginsLoadAndParameterizeTheWorkspace() throws IOException {
		// These texts would show an OSGi resolution or install failure, a logged entry from one of
		// the plug-ins, or a stack trace through their code.
		for (final String run : new String[] { firstRun, secondRun, thirdRun }) {
			assertFalse(run.contains("Could not resolve module"), run);
			assertFalse(run.contains("Error installing bundle"), run);
			assertFalse(run.contains("!ENTRY com.fenreren"), run);
			assertFalse(run.contains("at com.fenreren"), run);
		}
		assertEquals("UTF-8", prefs("org.eclipse.core.resources").get("encoding"));
		assertTrue(prefs("org.apache.ivyde.eclipse").containsKey("ivy_conf_path"));
		assertEquals("false", prefs("org.eclipse.debug.ui").get("DEBUG.consoleOpenOnErr"));
	}

	@Test
	void compareAndEditorsConfigurationsShowLineNumbersAndIgnoreWhitespace() throws IOException {
		assertEquals("true", prefs("org.eclipse.ui.editors").get("lineNumberRuler"));
		assertEquals("true", prefs("org.eclipse.compare").get("org.eclipse.compare.IgnoreWhitespace"));
	}

	@Test
	void debugConfigurationSetsTheConsoleAndTheDebugPerspective() throws IOException {
		final Properties debug = prefs("org.eclipse.debug.ui");
		assertEquals("1000000", debug.get("Console.lowWaterMark"));
		assertEquals("1008000", debug.get("Console.highWaterMark"));
		assertEquals("false", debug.get("org.eclipse.debug.ui.UseContextualLaunch"));
		assertEquals("always", debug.get("org.eclipse.debug.ui.switch_perspective_on_suspend"));
		assertEquals("DefaultDetailPane:DefaultDetailPane|", debug.get("preferredDetailPanes"));
	}

	@Test
	void ideConfigurationSetsTheProblemsViewFilters() throws IOException {
		assertEquals(resource("problemsFilter.xml"), prefs("org.eclipse.ui.ide").get("org.eclipse.ui.internal.views.markers.CachedMarkerBuilderorg.eclipse.ui.views.ProblemView"));
	}

	@Test
	void jdtConfigurationSetsTheJavaEditorFormatterTemplatesAndPackageExplorer() throws Exception {
		final Properties jdt = prefs("org.eclipse.jdt.ui");
		assertEquals("20", jdt.get("content_assist_autoactivation_delay"));
		assertEquals("true", jdt.get("sp_cleanup.organize_imports"));
		assertEquals("true", jdt.get("useQuickDiffPrefPage"));
		assertEquals(resource("javaFormatter.xml"), jdt.get("org.eclipse.jdt.ui.formatterprofiles"));
		assertEquals(resource("javaCodeTemplates.xml"), jdt.get("org.eclipse.jdt.ui.text.custom_code_templates"));
		assertEquals("true", jdt.get("org.eclipse.jdt.ui.javadoc"));
		// The XPath picks the memento item of the Package Explorer's section in the JDT dialog
		// settings, which are read from the workspace now rather than from the first-run copy.
		final Element section = (Element) XPathFactory.newInstance().newXPath().evaluate(
				"//section[@name='org.eclipse.jdt.internal.ui.packageview.PackageExplorerPart']/item[@key='memento']",
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(workspace.resolve(".metadata/.plugins/org.eclipse.jdt.ui/dialog_settings.xml").toFile()),
				XPathConstants.NODE);
		assertEquals(resource("memento.xml"), section.getAttribute("value"));
	}

	@Test
	void workspaceConfigurationSetsTheEncodingAndTheRefresh() throws IOException {
		assertEquals("UTF-8", prefs("org.eclipse.core.resources").get("encoding"));
		assertEquals("true", prefs("org.eclipse.core.resources").get("refresh.enabled"));
	}

	@Test
	void eachParameterizerRunsOncePerWorkspace() throws IOException {
		// Each key starting with com.fenreren names a parameterizer that ran. The trailing newline
		// in the second-run check stops one name from matching as a prefix of a longer one.
		for (final String parameterizer : prefs("com.fenreren.configuration").stringPropertyNames()) {
			if (parameterizer.startsWith("com.fenreren")) {
				assertFalse(firstRun.contains("Do not parameterize " + parameterizer), parameterizer);
				assertTrue(secondRun.contains("Do not parameterize " + parameterizer + "\n"), parameterizer);
			}
		}
		// The node holds 12 parameterizer keys plus one other key, such as the
		// eclipse.preferences.version that Eclipse writes in .prefs files.
		assertEquals(12, prefs("com.fenreren.configuration").size() - 1);
		// Reads the live file, not the first-run copy: the user's ISO-8859-1 survives the second
		// and third runs, so the parameterizer that set UTF-8 did not run again.
		assertEquals("ISO-8859-1", load(settings().resolve("org.eclipse.core.resources.prefs")).get("encoding"));
	}

	@Test
	void utilitiesPrintPreferencesAndFindBundleFiles() {
		assertTrue(firstRun.contains("=== com.fenreren.configuration.tests preferences ===\nparentKey parentValue\n=== child preferences ===\nchildKey childValue\n"), firstRun);
		// (?s) lets .* cross line ends, and \S+ accepts any bundle location that has no spaces.
		assertTrue(firstRun.matches("(?s).*\nBundle URL file:/\\S+/resources/memento\\.xml\n.*"), firstRun);
		assertTrue(firstRun.contains("\nBundle file null\n"), firstRun);
	}

	@Test
	void antConfigurationPutsTheLatestEasyAntOfTheShareOnTheAntClasspath() {
		// The state location of the deveclipse plug-in plus its easyant folder, the same folder
		// that its Activator.getEasyAntCacheDirectory returns.
		final Path cache = workspace.resolve(".metadata/.plugins/com.fenreren.configuration.deveclipse/easyant");
		assertTrue(Files.isRegularFile(cache.resolve("1.1.0/lib/easyant-1.1.0.jar")));
		assertFalse(Files.exists(cache.resolve("1.0.0")));
		// Of the two versions on the share, only 1.1.0, the latest, is copied into the cache and
		// added to the Ant classpath.
		assertEquals(List.of(cache.resolve("1.1.0/lib/easyant-1.1.0.jar").toString()), easyAntEntries(firstRun, cache));
		// Without the share, nothing is added (and nothing logged, as the first test checks).
		assertEquals(easyAntEntries(firstRun, cache), easyAntEntries(secondRun, cache));
		// A newer version replaces the jars of the one that an earlier start added.
		assertEquals(List.of(cache.resolve("1.2.0/lib/easyant-1.2.0.jar").toString()), easyAntEntries(thirdRun, cache));
	}

	@Test
	void ivyDEConfigurationNamesTheIvySettingsOfTheBuildComponent() throws IOException {
		final Properties ivyde = prefs("org.apache.ivyde.eclipse");
		assertEquals("${workspace_loc:easyant-build-component/ivy/ivyDE.properties},${workspace_loc:easyant-build-component/ivy/ivyDE_linux.properties}", ivyde.get("propertyFiles"));
		assertEquals("${workspace_loc:easyant-build-component/ivy/ivysettings-labs.xml}", ivyde.get("ivy_conf_path"));
	}

	@Test
	void variablesSubstituteToTheShareAndTheLatestEasyAnt() {
		assertTrue(firstRun.contains("${build_home}=/home/server/share/build\n"), firstRun);
		assertTrue(firstRun.contains("${share_home}=/home/server/share\n"), firstRun);
		assertTrue(firstRun.contains("${easyant_home}=" + workspace.resolve(".metadata/.plugins/com.fenreren.configuration.deveclipse/easyant/1.1.0") + "\n"), firstRun);
	}

	@Test
	void seonDebugAndEditorsConfigurationsSetTheConsoleAndTheSearchResults() throws IOException {
		assertEquals("false", prefs("org.eclipse.debug.ui").get("DEBUG.consoleOpenOnOut"));
		final Properties editors = prefs("org.eclipse.ui.editors");
		assertEquals("206,204,247", editors.get("searchResultIndicationColor"));
		assertEquals("NONE", editors.get("searchResultTextStyle"));
		assertEquals("false", editors.get("searchResultIndication"));
		assertEquals("true", editors.get("searchResultIndicationInVerticalRuler"));
	}

	@Test
	void seonJdtConfigurationSetsSmartTypingFiltersColorsAndSourceFolder() throws IOException {
		final Properties jdt = prefs("org.eclipse.jdt.ui");
		assertEquals("true", jdt.get("smart_semicolon"));
		assertEquals("true", jdt.get("org.eclipse.jdt.internal.ui.PackageExplorer.ImportDeclarationFilter"));
		assertEquals("false", jdt.get("org.eclipse.jdt.ui.PackageExplorer_patternFilterId_.*"));
		assertEquals("255,2,0", jdt.get("semanticHighlighting.parameterVariable.color"));
		assertEquals("src/main/java", jdt.get("org.eclipse.jdt.ui.wizards.srcBinFoldersSrcName"));
	}

	@Test
	void seonWorkbenchAndWorkspaceConfigurationsRunAndLimitTheLocalHistory() throws IOException {
		assertEquals("true", prefs("com.fenreren.configuration").get("com.fenreren.configuration.seon.internal.WorkbenchConfiguration"));
		assertEquals("10485760", prefs("org.eclipse.core.resources").get("description.maxfilestatesize"));
	}

	@Test
	void perspectivesConfigurationListsThePerspectivesAndMakesJavaTheDefault() throws IOException {
		for (final String run : new String[] { firstRun, secondRun }) {
			// After the header, any number of "id name" lines may come before the Java
			// perspective's line.
			assertTrue(run.matches("(?s).*Available perspectives:\n(\\S+ [^\n]+\n)*org.eclipse.jdt.ui.JavaPerspective Java\n.*"), run);
		}
		assertEquals("org.eclipse.jdt.ui.JavaPerspective", prefs("org.eclipse.ui").get("defaultPerspectiveId"));
	}

	/**
	 * Starts Eclipse with the EasyAnt versions on the share, which it makes and removes.
	 *
	 * @return What Eclipse printed.
	 */
	private static String startWithEasyAntOnShare(final String... versions) throws Exception {
		final List<Path> made = new ArrayList<>();
		// Walks up from the share's EasyAnt folder and records each ancestor that does not exist
		// yet, deepest first, so the finally block deletes each folder after its children. If the
		// folder already exists, the list stays empty and only the version folders are removed.
		for (Path folder = EASYANT_ON_SHARE; !Files.exists(folder); folder = folder.getParent()) {
			made.add(folder);
		}
		try {
			for (final String version : versions) {
				final Path lib = Files.createDirectories(EASYANT_ON_SHARE.resolve(version).resolve("lib"));
				// The jar only holds its version's text; the tests check only its path.
				Files.writeString(lib.resolve("easyant-" + version + ".jar"), version);
			}
			return start();
		} finally {
			for (final String version : versions) {
				delete(EASYANT_ON_SHARE.resolve(version));
			}
			for (final Path folder : made) {
				Files.delete(folder);
			}
		}
	}

	/**
	 * Starts Eclipse on the workspace with the driver, the way the README starts it, and waits until it closes.
	 *
	 * @return What Eclipse printed.
	 */
	private static String start() throws Exception {
		final Path log = Files.createTempFile(temp, "eclipse", ".log");
		// The script path is relative to the working directory, the tests folder. The driver
		// system property is passed as the last argument.
		final Process eclipse = new ProcessBuilder("bash", "../start.sh", "--no-build", workspace.toString(), System.getProperty("driver"))
				.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// Destroys the descendants first, because destroying bash alone could leave Eclipse
		// running.
		if (!eclipse.waitFor(5, TimeUnit.MINUTES)) {
			eclipse.descendants().forEach(ProcessHandle::destroyForcibly);
			eclipse.destroyForcibly();
		}
		final String output = Files.readString(log);
		System.out.println(output);
		// After a forced kill, the exit code is not 0, so the setup fails with the output as its
		// message.
		assertEquals(0, eclipse.waitFor(), output);
		return output;
	}

	/** @return The Ant additional entries in the EasyAnt cache that the driver printed in the run. */
	private static List<String> easyAntEntries(final String run, final Path cache) {
		final String prefix = "Ant additional entry ";
		// Keeps only entries under the cache, for example "Ant additional entry
		// <cache>/1.1.0/lib/easyant-1.1.0.jar", and cuts off the prefix, leaving the path.
		return run.lines().filter(line -> line.startsWith(prefix + cache)).map(line -> line.substring(prefix.length())).toList();
	}

	/** @return The folder of the workspace's instance preferences. */
	private static Path settings() {
		return workspace.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings");
	}

	/** @return The preferences of the node as the first start left them. */
	private static Properties prefs(final String node) throws IOException {
		// Always the first-run copy, so tests see the values before the user edit and the later
		// runs.
		return load(firstSettings.resolve(node + ".prefs"));
	}

	/** @return The contents of a resource of com.fenreren.configuration. */
	private static String resource(final String name) throws IOException {
		// Relative to the working directory, like the script in start().
		return Files.readString(Paths.get("../001_configuration/resources", name));
	}

	private static Properties load(final Path file) throws IOException {
		final Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(file)) {
			// .prefs files use the Properties format, so load handles their escapes.
			properties.load(reader);
		}
		return properties;
	}

	private static void delete(final Path folder) throws IOException {
		try (Stream<Path> paths = Files.walk(folder)) {
			// Reverse order puts each path before its parent, so every directory is empty when it
			// is deleted.
			for (final Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		}
	}

}
