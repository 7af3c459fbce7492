#!/bin/bash
# Runs in Maven's generate-sources phase (exec-maven-plugin). Input: the AARs that
# dependency:copy-dependencies put in target/aar/main (compile+runtime) and target/aar/test.
#  1. classes.jar + libs/*.jar of each AAR -> target/classes (main) / target/test-classes (test),
#     so javac and surefire see them (Maven never puts an AAR on a class path);
#  2. aapt (Debian, v1) links src/main/res + every AAR's res/ against framework-res.apk into
#     target/resources.apk and writes R.java for the app and for every AAR package;
#  3. writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
# usage: android-prep.sh BASEDIR TARGETDIR APP_PACKAGE (the chat library's R, com.lornetec.live800sdk, is written too)
set -euo pipefail
base=$1 t=$2 pkg=$3
gen=$t/generated-sources/r
rm -rf "$t/aar/x" "$t/aar/ids" "$gen"; mkdir -p "$t/aar/x" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=() pkgs=() resdirs=("$base/src/main/res")
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for a in "$t/aar/$scope"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/x/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ]; then
        # aapt2-era values that aapt v1 rejects: <id name=../> and a format on a re-declared android: attr
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        res+=(-S "$d/res"); resdirs+=("$d/res")
      fi
      if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then   # the AAR's code uses R: give it an R class
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ -n "$p" ] && pkgs+=("$p")
      fi
    fi
  done
  rm -f "$out"/META-INF/MANIFEST.MF "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA
done
# aapt v1 wants an id to exist before a plain @id/x reference to it (aapt2 does not): declare them all
mkdir -p "$t/aar/ids/values"
{ echo '<resources>'
  { grep -rhoE '@id/[A-Za-z0-9_]+' "${resdirs[@]}" || true; } | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$t/aar/ids/values/ids.xml"
res+=(-S "$t/aar/ids")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$t/resources.apk" --extra-packages "$extra:com.lornetec.live800sdk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=$pkg
PROPS
