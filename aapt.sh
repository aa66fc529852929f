#!/usr/bin/env bash
# Unpacks the AARs in target/aar into target/classes, and runs aapt on the app's resources and
# theirs: R for the app and each AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/classes target/test-classes target/generated-sources/r
res=() packages=()
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        # aapt v1 reads <item type="id"/> but not aapt2's <id/>.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
# The test-only AARs (androidx.test, for Robolectric) go into target/test-classes.
for aar in target/aar-test/*.aar; do
    if [ ! -f "target/aar/${aar##*/}" ]; then
        unzip -qo "$aar" classes.jar -d target/aar-x/test && unzip -qo target/aar-x/test/classes.jar -d target/test-classes
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
