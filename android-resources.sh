#!/bin/sh
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied into target/aar,
# puts their classes on the class path (androidx.test's monitor and espresso on the test one), makes R with Debian's aapt from
# src/main/res and every AAR's res, and tells Robolectric where the manifest and the linked resources are.
set -e
cd target
mkdir -p aar-unpacked classes test-classes/com/android/tools generated-sources/r
res=""
packages=""
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    case "$dir" in */monitor-*|*/espresso-*) out=test-classes ;; *) out=classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out"; fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --auto-add-overlay --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -F familytrackerlite3.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalretra.familytrackerlite3\n' \
    "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$(pwd)/familytrackerlite3.ap_" \
    > test-classes/com/android/tools/test_config.properties
