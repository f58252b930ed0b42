#!/bin/bash
# Assembles Eclipse 4.34 from the Eclipse bundles of Maven Central with the three plug-ins installed, and starts it
# on the workspace folder WORKSPACE: on the user's display, or under Xvfb where there is none.
# Usage: ./start.sh [--no-build] WORKSPACE [BUNDLE...]
#   --no-build  start the Eclipse already assembled in eclipse/target/plugins
#   BUNDLE      a further bundle to install (the tests install theirs so)
set -e
root=$(cd "$(dirname "$0")" && pwd)
if [ "$1" = --no-build ]; then shift; else mvn -q -B -f "$root/pom.xml" package -DskipTests; fi
workspace=$(realpath -m "${1:?Usage: ./start.sh [--no-build] WORKSPACE [BUNDLE...]}")
shift
extra=()
for bundle in "$@"; do extra+=("$(realpath "$bundle")"); done
plugins=$root/eclipse/target/plugins
cd "$plugins"
configuration=$(mktemp -d)
trap 'rm -rf "$configuration"' EXIT

# A plain jar that an Eclipse bundle requires gets a manifest that makes it a bundle: wrap JAR SYMBOLIC-NAME.
wrap() {
	unzip -p "$1" META-INF/MANIFEST.MF | grep -q '^Bundle-SymbolicName' && return
	local version=${1##*-}
	version=${version%.jar}
	{
		echo "Bundle-ManifestVersion: 2"
		echo "Bundle-SymbolicName: $2"
		echo "Bundle-Version: $version"
		unzip -Z1 "$1" | grep -v '^META-INF' | grep '/.*\.class$' | sed 's|/[^/]*$||' | sort -u | tr / . \
			| sed "s/\$/;version=$version/" | paste -sd, | sed -n 's/^./Export-Package: &/p' | fold -w 70 | sed '2,$s/^/ /'
		echo "DynamicImport-Package: *"
	} > "$configuration/MANIFEST.MF"
	jar ufm "$1" "$configuration/MANIFEST.MF"
}
for jar in *.jar; do
	case $jar in
		ant-*) ;;
		batik-css-*) wrap "$jar" org.apache.batik.css ;;
		xml-apis-ext-*) wrap "$jar" org.w3c.css.sac ;;
		commonmark-ext-gfm-tables-*) wrap "$jar" org.commonmark-gfm-tables ;;
		commonmark-*) wrap "$jar" org.commonmark ;;
		*) wrap "$jar" "${jar%-*}" ;;
	esac
done
# JXPath asks for servlet, JSP and JDOM packages that the IDE does not have.
if unzip -p commons-jxpath-*.jar META-INF/MANIFEST.MF | grep -q javax.servlet; then
	echo "Import-Package: javax.xml.parsers,org.w3c.dom" > "$configuration/MANIFEST.MF"
	jar ufm commons-jxpath-*.jar "$configuration/MANIFEST.MF"
fi
# Ant core finds Ant in the bundle org.apache.ant, through the jars of its Bundle-ClassPath.
mkdir -p org.apache.ant/lib org.apache.ant/META-INF
cp ant-1*.jar org.apache.ant/lib/ant.jar
cp ant-launcher-*.jar org.apache.ant/lib/ant-launcher.jar
version=$(ls ant-1*.jar | sed 's/ant-//; s/\.jar//')
printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.apache.ant\nBundle-Version: %s\nBundle-ClassPath: lib/ant.jar,lib/ant-launcher.jar\nExport-Package: org.apache.tools.ant\n' \
	"$version" > org.apache.ant/META-INF/MANIFEST.MF

# The configuration: every bundle but the framework and the launcher, the runtime's own ones started early.
bundles=
for bundle in *.jar org.apache.ant "${extra[@]}"; do
	case $bundle in
		ant-*|org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
		org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start=@2:start ;;
		org.eclipse.core.runtime-*) start=@start ;;
		*) start= ;;
	esac
	bundles=$bundles${bundles:+,}reference:file:$(realpath "$bundle")$start
done
cat > "$configuration/config.ini" <<EOF
osgi.framework=file:$plugins/$(ls org.eclipse.osgi-*.jar)
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=org.eclipse.ui.ide.workbench
EOF

run=()
[ -z "$DISPLAY" ] && run=(xvfb-run -a -s "-screen 0 1280x1024x24")
"${run[@]}" java -jar "$plugins"/org.eclipse.equinox.launcher-*.jar -configuration "$configuration" \
	-data "$workspace" -consoleLog -nosplash
