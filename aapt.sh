#!/usr/bin/env bash
# Makes R (with the support libraries' R classes) and the packed resources that Robolectric loads,
# from the app's manifest and res/ and the res/ of each unpacked AAR. Unpacks each AAR first. Run by the Maven build.
# Arguments: the project folder and the build folder.
set -euo pipefail
base=$1 target=$2
cd "$target/aar"
for aar in $(find . -name '*.aar'); do
    dir=$(dirname "$aar")/unpacked
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$OLDPWD/$aar")
done
manifests=$(find . -path '*/unpacked/AndroidManifest.xml' | sort)
packages=$(grep -ho 'package="[^"]*"' $manifests | sed 's/package="\(.*\)"/\1/' | sort -u | paste -sd: -)
args=()
for d in $(find . -path '*/unpacked/res' -type d | sort); do args+=(-S "$PWD/$d"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/app.ap_"
