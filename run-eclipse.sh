#!/bin/bash
# Starts the Eclipse 4.26 IDE workbench with the project's plug-ins: ./run-eclipse.sh [workspace [eclipse options]]
# (e.g. ./run-eclipse.sh ./workspace -console gives the OSGi console on the terminal: ss, diag, start).
# The workspace defaults to ./workspace. The window goes to $DISPLAY (e.g. Xvfb :1 & DISPLAY=:1 ./run-eclipse.sh).
# The runtime is eclipse/target/plugins (module eclipse/); it is built here when missing or older than the sources
# (the first build downloads the jars from Maven Central into ~/.m2).
set -e
WS=$(readlink -m "${1:-$(dirname "$0")/workspace}")
shift || true
cd "$(dirname "$0")"
ROOT=$PWD
PLUGINS=$ROOT/eclipse/target/plugins
CFG=$ROOT/eclipse/target/configuration

if [ ! -d "$PLUGINS" ] || [ -n "$(find pom.xml */pom.xml */META-INF */plugin.xml */src eclipse/*/pom.xml -newer "$PLUGINS" -print -quit 2>/dev/null)" ]; then
	mvn -q -B package -DskipTests
	touch "$PLUGINS"
fi

# The symbolic name of a bundle jar (empty when the jar has no OSGi manifest).
bsn() {
	unzip -p "$1" META-INF/MANIFEST.MF 2>/dev/null | tr -d '\r' | awk '
		/^[^ ]/ { if (l ~ /^Bundle-SymbolicName:/) print l; l = $0; next }
		/^ / { l = l substr($0, 2) }
		END { if (l ~ /^Bundle-SymbolicName:/) print l }' | sed 's/^Bundle-SymbolicName: *//; s/[; ].*//'
}

# config.ini: every bundle by reference, the framework, the start levels, the IDE application.
bundles=""
for j in "$PLUGINS"/*.jar; do
	s=""
	case $(bsn "$j") in
		"" ) continue ;;
		org.eclipse.osgi) framework=$j; continue ;;
		org.eclipse.equinox.launcher) launcher=$j; continue ;;
		org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) s="@2:start" ;;
		org.eclipse.core.runtime) s="@start" ;;
		org.apache.felix.gogo.runtime|org.apache.felix.gogo.command) s="@start" ;;
	esac
	bundles="$bundles${bundles:+,}reference\\:file\\:$j$s"
done
rm -rf "$CFG"; mkdir -p "$CFG"
{
	echo "osgi.bundles=$bundles"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "osgi.framework=file\\:$framework"
	echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$CFG/config.ini"

# VerificationEngine reads well-formedness-rules.xml from the workspace folder.
mkdir -p "$WS"
rules=$(find ca.galdanex.gp.fmp2rsmVerifier -name well-formedness-rules.xml -not -path '*/target/*' 2>/dev/null | head -1)
if [ -n "$rules" ] && [ ! -e "$WS/well-formedness-rules.xml" ]; then
	cp "$rules" "$WS/"
fi

exec java -Dosgi.configuration.area="$CFG" -jar "$launcher" -clean -data "$WS" -consoleLog -nosplash "$@"
