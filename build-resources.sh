#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) after it copies the AARs to target/aar: puts their classes on
# the class paths, then compiles the app's resources with appcompat's through Debian's aapt into
# the R sources and target/resources.ap_, the resource apk (with src/main/assets) that
# Robolectric loads.
set -euo pipefail
cd target
for scope in main test; do
    dest=classes
    [ $scope = test ] && dest=test-classes
    mkdir -p $dest
    for aar in aar/$scope/*.aar; do
        dir=aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $dest -x 'META-INF/*'
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S aar/unpacked/com.android.support.appcompat-v7-28.0.0/res \
    -S aar/unpacked/com.android.support.support-compat-28.0.0/res \
    -S aar/unpacked/com.android.support.coordinatorlayout-28.0.0/res \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets \
    -J generated-sources/r -F resources.ap_
