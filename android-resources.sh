#!/usr/bin/env bash
# Called by the pom in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes into target/classes, and runs Debian's aapt over the app's res (leftmost, so
# it wins) and every AAR's res, writing R for gartetor.com and each library package, and the
# binary resource package that Robolectric reads.
# Arguments: target directory, framework-res.apk, the library packages (colon-separated).
set -euo pipefail
target=$1
aars=$target/aar
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$classes" "$rdir"
resdirs=()
for aar in "$aars"/files/*.aar; do
    dir=$aars/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I "$2" -J "$rdir" --extra-packages "$3" -F "$target/resources.ap_"
