#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build without the Android SDK (run by exec-maven-plugin
# in generate-sources, after maven-dependency-plugin copied every AAR to target/aars/):
#  1. classes.jar and libs/*.jar of each AAR are unpacked into target/classes (so kotlinc, javac and the
#     test class path see them; META-INF/*.kotlin_module files come along, Kotlin needs them)
#  2. aapt v1 (Debian) links src/main/res + every AAR's res against framework-res.apk (API 29) into
#     target/resources.ap_ (what Robolectric loads, see src/test/resources/com/android/tools/test_config.properties)
#     and writes R.java for the app package and for each library package (--extra-packages), same ids
#  3. the R.java files are compiled straight into target/classes
# Before that, always: tools/stage.py links the sources that build-exclude.txt leaves in into target/staged, and
# stubs/bindinggen.py writes the binding classes and target/res (src/main/res with plain layouts for aapt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
python3 tools/stage.py
python3 stubs/bindinggen.py
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

STAMP=$T/android-res.stamp; AARS=$(ls $T/aars)
if [ -f $STAMP ] && [ -f $T/resources.ap_ ] && [ "$AARS" = "$(cat $STAMP)" ] && [ -z "$(find src/main/AndroidManifest.xml $T/res tools $T/aars \
     $( [ -d src/main/assets ] && echo src/main/assets ) -newer $STAMP -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf $T/aar $T/r $T/assets; mkdir -p $T/aar $T/r $T/classes $T/assets
res_args=(); pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  [ -n "$has_res" ] && res_args+=(-S "$d/res")
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
python3 tools/fix_res.py res $T/aar/*/res
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S $T/res "${res_args[@]}" -A $T/assets \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J $T/r -F $T/resources.ap_
python3 tools/fix_res.py r $T/r
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -d $T/classes $(find $T/r -name R.java)
rm -rf $T/maven-status   # R ids are inlined into the classes: make javac recompile them all
echo "$AARS" > $STAMP
