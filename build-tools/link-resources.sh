#!/usr/bin/env bash
# Joins the AARs that Maven copied into target/aars to the build: their classes go to
# target/aar-classes (for kotlinc) and target/classes (for javac and the tests), and their res/
# are linked with src/main/res by Debian's aapt, which writes id.co.quavinia.R and each AAR's R
# into target/generated-sources/r, and the resource package target/resources.ap_ that Robolectric
# loads (named in com/android/tools/test_config.properties).
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
top=$(pwd)
out=${2:-$top/target}
gen=$out/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$out/classes" "$out/aar-classes" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for file in "$out"/aars/*.aar; do
    [ -f "$file" ] || continue
    aar=$out/aars/$(basename "$file" .aar)/
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar"
        unzip -qo "$file" -d "$aar"
        # Debian's aapt is aapt 1: it reads <id> only as <item type="id">, and no format on android: attrs.
        find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qo "$jar" -d "$out/aar-classes"
        unzip -qo "$jar" -d "$out/classes"
    done
    # The support library's resources stand under the same names in AndroidX and Material (newer
    # formats, which aapt won't merge with the old): its R is written from those.
    case $(basename "$file") in com.android.support.*|android.arch.*) ;; *)
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res+=(-S "$aar/res")
    fi
    esac
    pkg=$(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
# The business module's resources are the app's: its R (BusinessR in the code) is written as well.
pkgs+=(com.ss.android.article.pagenewark.business)
# AARs that only the tests use (androidx.test's, brought by Robolectric) go to target/test-classes.
for file in "$out"/test-aars/*.aar; do
    [ -f "$file" ] && [ ! -f "$out/aars/$(basename "$file")" ] || continue
    unzip -p "$file" classes.jar > "$out/test-aars/classes.jar"
    unzip -qo "$out/test-aars/classes.jar" -d "$out/test-classes"
    rm "$out/test-aars/classes.jar"
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
    -J "$gen" -F "$out/resources.ap_" "${extra[@]}"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=id.co.quavinia
PROPS
