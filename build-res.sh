#!/usr/bin/env bash
# Resource step of the build: puts the AARs' classes on the class path and makes R and the
# resource package (target/resources.ap_) that Robolectric reads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/exploded $t/generated-sources/r
res_args=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    if [ "${aar%/*}" = $t/aar-test ]; then
        [ -f $t/aar/$name.aar ] && continue
        out=$t/test-classes   # test-only AARs: their classes, not their resources
    fi
    dir=$t/exploded/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qq -o "$jar" -x 'META-INF/*' -d $out 2>/dev/null || [ $? = 11 ]   # 11: nothing under META-INF
    done
    if [ $out = $t/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -F $t/resources.ap_
# src/main holds its own com.elrerel.app.Manifest: keep that one
rm -f $t/generated-sources/r/com/elrerel/app/Manifest.java
mkdir -p $t/classes/com/android/tools
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elrerel.app
PROPS
