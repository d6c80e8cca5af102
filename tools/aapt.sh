#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each unpacked AAR's classes into target/classes,
# compiles the app's and the libraries' resources with Debian's aapt into the R classes and the
# resource package, and tells Robolectric where they are.
set -euo pipefail
target="$1"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/aapt"
mkdir -p "$target/aars"
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"

for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -qo "$file" -d "$dir"
        # aapt v1 reads ids only in their <item type="id"> form.
        [ -d "$dir/res/values" ] && sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values/*.xml
    fi
done

res_args=()
packages=()
for aar in "$target"/aars/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    for lib in "$aar"/libs/*.jar; do
        [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes"
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
    fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -F "$target/resources.ap_" -J "$gen" --custom-package com.ixsavio.epsiloncloud \
    ${extra:+--extra-packages "$extra"}

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.ixsavio.epsiloncloud
PROPS
