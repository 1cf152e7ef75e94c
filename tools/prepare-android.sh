#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into something Maven and Robolectric can use:
#   1. classes.jar (+ libs/*.jar) of main AARs -> target/classes,
#      of test AARs (androidx.test:monitor...) -> target/test-classes
#   2. aapt: app res + every AAR's res -> target/generated-sources/r (R.java for
#      the app package and every library package) and target/resources.ap_
#   3. com/android/tools/test_config.properties for Robolectric's binary resources
#      mode (4.18.1 reads android_resource_apk, android_merged_manifest and,
#      optionally, android_custom_package; assets travel inside the .ap_)
# Usage: prepare-android.sh BASEDIR TARGETDIR
set -euo pipefail
base=$(cd "$1" && pwd)
target=$(mkdir -p "$2" && cd "$2" && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "prepare-android: $tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "prepare-android: $fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
res_args=(-S "$base/src/main/res")   # app first: left-most -S wins
packages=()
for scope in main test; do
  dest=$target/classes; [ "$scope" = test ] && dest=$target/test-classes
  mkdir -p "$dest"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
      # an R class is needed for every library whose code uses its R (non-empty R.txt)
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages+=("$pkg")
      fi
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # left over from the jars above
done
# R classes for the libraries' packages, with the same ids as the app's R
mapfile -t packages < <(printf '%s\n' "${packages[@]}" | sed '/^$/d' | sort -u)
extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

rdir=$target/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors "${extra[@]}" \
  -M "$manifest" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$rdir" -F "$target/resources.ap_"

props=$target/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
PROPS
echo "prepare-android: $(ls "$target/aar/main" | grep -c '\.aar$') main AARs, R for ${#packages[@]} library packages"
