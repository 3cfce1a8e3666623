#!/usr/bin/env bash
# Android step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, links the app's, the stand-ins' and the
# AARs' resources with Debian's aapt into R classes, and writes Robolectric's test_config.
# Usage: bash build/android-resources.sh <project dir>
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar-unpacked" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=(-S "$base/src/main/res")
[ -d "$base/stubs/android/res" ] && res+=(-S "$base/stubs/android/res")
packages=cn.net.eldatia.zjt:com.loper7.base
# Stand-ins whose code reads R of their own package list it here, one package a line.
if [ -f "$base/stubs/android/r-packages.txt" ]; then
    while read -r package; do [ -n "$package" ] && packages=$packages:$package; done < "$base/stubs/android/r-packages.txt"
fi
for aar in "$t"/aar/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$package" ] && packages=$packages:$package
done

aapt package -f -m --auto-add-overlay \
    -J "$t/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res[@]}" \
    --extra-packages "$packages" \
    -I "$framework" \
    -F "$t/resources.ap_"

# ButterKnife's R2 of the library package (annotation values): the same constants as its R.
sed 's/public final class R /public final class R2 /' "$t/generated-sources/r/com/loper7/base/R.java" \
    > "$t/generated-sources/r/com/loper7/base/R2.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.mideren.bnyh.app
PROPS
