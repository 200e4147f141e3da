#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AAR dependencies are copied to target/aars-main and
# target/aars-test: unpacks their classes into target/classes and target/test-classes, links the
# app's resources with Debian's aapt (v1) into R.java and target/resources.ap_, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
rm -rf target/aar target/generated-sources/aapt
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/aapt
res=(-S src/main/res)
packages=()
for scope in main test; do
    out=$root/target/classes
    [ "$scope" = test ] && out=$root/target/test-classes
    for aar in target/aars-$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$root/target/aar/$(basename "$aar" .aar)
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$root/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$out" && jar xf "$jar")
        done
        [ "$scope" = main ] || continue
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            # androidx.cardview's R.java is in src/main/java, with its ids pinned by public.xml.
            [ "$package" = androidx.cardview ] || packages+=("$package")
        fi
    done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" -J target/generated-sources/aapt \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -s -d:)" \
    -F target/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$root/src/main/AndroidManifest.xml" "$root/target/resources.ap_" \
    > target/test-classes/com/android/tools/test_config.properties
