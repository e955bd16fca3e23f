#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1, Android 10 / API 29) during the Maven build:
#  - app res first, then the res/ of every unpacked AAR (target/aars/**/res) as overlays
#    (left-most -S wins), after aar-res-fix.py made them acceptable to aapt v1
#  - R.java for the app package; r-gen.py then adds a small R for every AAR package whose R.txt is
#    non-empty (library code reads its own R at run time) and for the app's extra packages
#  - assets: app's src/main/assets, then each AAR's assets/ (packed into the .ap_)
#  - target/android/resources.ap_ + test-config/com/android/tools/test_config.properties (Robolectric)
# Usage: build-res.sh <repository root (src/main/{res,AndroidManifest.xml})> <build dir> <extra app packages, colon separated>
# Needs: aapt, android-framework-res (Debian), python3
set -euo pipefail
BASE=$1; BUILD=$2; EXTRA_APP_PACKAGES=${3:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT/assets"

res_args=(-S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
# every unpacked AAR: aars/<group path>/<artifact>/<version>/{x.aar,AndroidManifest.xml,res,R.txt,...}
while IFS= read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$OUT/assets/"
done < <(find "$BUILD/aars" -name '*.aar' -printf '%h\n' | sort)

# make the AAR res digestible for aapt v1 (aapt2-only syntax, API>29 references); see aar-res-fix.py
# (AAR_RES_FIX=0 in the environment skips it, to see aapt's own complaints)
[ "${AAR_RES_FIX:-1}" = 1 ] && python3 "$(dirname "$0")/aar-res-fix.py" "$BUILD/aars" 29

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -A "$OUT/assets" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# tiny R classes for the AAR packages and the app's extra packages (instead of --extra-packages)
python3 "$(dirname "$0")/r-gen.py" "$GEN" "$app_pkg" "$BUILD/aars" "$EXTRA_APP_PACKAGES"

# Robolectric reads this from the test class path (what the Android Gradle plugin writes for unit tests)
mkdir -p "$OUT/test-config/com/android/tools"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs -> $GEN, $OUT/resources.ap_"
