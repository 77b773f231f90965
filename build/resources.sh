#!/usr/bin/env bash
# Unzips each AAR copied into target/aars, puts its classes into target/classes, and runs Debian's
# aapt once over the app's resources and every AAR's resources: it writes R (for the app and, with
# --extra-packages, for each library) and target/resources.ap_, which Robolectric loads.
# Arguments: the target folder and framework-res.apk.
set -euo pipefail
target=$1
framework=$2
top=$(pwd)
cd "$target"
rm -rf aars-x generated-sources/r
mkdir -p aars-x classes generated-sources/r test-classes/com/android/tools
packages=()
resdirs=()
for aar in aars/*.aar; do
  dir=aars-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J generated-sources/r -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${resdirs[@]}" -A "$top/src/main/assets" --auto-add-overlay \
  --extra-packages "$extra" -I "$framework" -F resources.ap_
# The app's Manifest class is committed source (src/main/java/.../Manifest.java).
rm -f generated-sources/r/com/valrozo/csc/app/Manifest.java
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.valrozo.csc.app
PROPS
