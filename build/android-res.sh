#!/usr/bin/env bash
# Unpacks the AAR dependencies, makes their resources readable by Debian's aapt 1, and generates
# R.java and target/resources.ap_ from src/main/res and the libraries' res.
set -euo pipefail
target=$1
rm -rf "$target/aar" "$target/aar-classes"
mkdir -p "$target/aar" "$target/aar-classes" "$target/generated-sources/r"
jars=()
packages=()
res=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        jars+=("$jar")
        unzip -qo "$jar" -d "$target/aar-classes"
    done
    rm -rf "$target/aar-classes/META-INF"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # aapt 1 reads neither <id name="x"/> nor format= on android: attrs in values files,
        # nor forward references to @id/ in other XML.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$dir/res")
    fi
done
# Test-only AARs (such as androidx.test:monitor) go to the test classes.
for aar in "$target"/test-aars/*.aar; do
    [ -f "$target/aars/$(basename "$aar")" ] && continue
    unzip -qo "$aar" classes.jar -d "$target/test-aar"
    unzip -qo "$target/test-aar/classes.jar" -d "$target/test-classes"
done
(IFS=:; echo -n "${jars[*]}") > "$target/aar-classpath.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --custom-package com.root.luxottica \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
