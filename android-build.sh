#!/usr/bin/env bash
# Run by the Maven build (generate-sources): Maven puts no AAR on a class path, so this unpacks each
# AAR's classes.jar (and libs/*.jar) into the class output (test-only AARs into the test output), and
# compiles the app's resources with the runtime AARs' res/ by Debian's aapt into R.java and a
# resources APK that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
out=$1
cd "$(dirname "$0")"
unpack() { # $1 folder of AARs, $2 class output
    mkdir -p "$2"
    for aar in $(find "$1" -name '*.aar' | sort); do
        dir=$out/aar-unpacked/$(echo "${aar#$1/}" | tr / _)
        [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
        done
    done
}
if [ ! -f "$out/aars.done" ]; then
    unpack "$out/aars/main" "$out/classes"
    unpack "$out/aars/test" "$out/test-classes"
    touch "$out/aars.done"
fi
res=(-S src/main/res)
pkgs=()
for aar in $(find "$out/aars/main" -name '*.aar' | sort); do
    dir=$out/aar-unpacked/$(echo "${aar#$out/aars/main/}" | tr / _)
    if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
