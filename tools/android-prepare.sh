#!/usr/bin/env bash
# Puts the AARs that Maven copied into the build: their classes into target/classes, their
# resources and assets beside the app's, all linked once by Debian's aapt into R classes and
# target/resources.ap_, which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
gen=$target/generated-sources/aapt
mkdir -p "$aar/unpacked" "$aar/assets" "$target/classes/com/android/tools" "$gen"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$aar/assets/"
res_args=()
pkgs=(com.module com.common.module)
for f in "$aar"/files/*.aar; do
  dir=$aar/unpacked/$(basename "$f" .aar)
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    # aapt 1 does not know the <id name="x"/> tag
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -d "$dir/assets" ]; then
    cp -r "$dir/assets/." "$aar/assets/"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$aar/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.symedor.mobx
PROPS
