#!/bin/sh
# Unpacks the AARs and links all resources into R classes and a package for Robolectric.
set -e
cd target
mkdir -p classes r
res="" pkgs=""
for a in aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -J r --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
mkdir -p classes/com/android/tools
cat > classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=com.zenvivo.this_or_that
P
