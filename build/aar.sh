#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (classes into target/classes, res for aapt),
# then runs one aapt over the app's res and every library's res: R.java for each package and
# target/resources.ap_. Test AARs (target/test-aars) go into target/test-classes.
set -e
T="$1/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=(); PKGS=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know the short <id name=".."/> tag
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' {} +
    RES+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
ASSETS=(); [ -d "$1/src/main/assets" ] && ASSETS=(-A "$1/src/main/assets")
if ! aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" -S "$1/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1
then grep -v 'has no default translation' "$T/aapt.log"; echo "aapt failed"; exit 1; fi
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"; rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' 2>/dev/null || true
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$1/src/main/AndroidManifest.xml
android_custom_package=com.ellafen.videoplayer
P
