#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources): explodes the AARs that maven-dependency-plugin copied
# to target/aars, unzips their classes into target/classes (test AARs into target/test-classes),
# and makes R for the app and for every AAR that has resources, with Debian's aapt.
set -euo pipefail
cd target
res=() packages=()
for kind in main test; do
    classes=classes; [ "$kind" = test ] && classes=test-classes
    mkdir -p "$classes"
    for aar in aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        dir=exploded/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -n 1)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --extra-packages "$extra" -F resources.ap_
