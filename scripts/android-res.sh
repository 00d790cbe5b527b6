#!/usr/bin/env bash
# Unpacks the AARs that android-libs/pom.xml copied, mends what Debian's aapt 1 can't read,
# and runs aapt to make R.java (app and library packages) and the resource apk Robolectric loads.
# Usage: scripts/android-res.sh <android-libs/target>
set -euo pipefail
out=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/gen"
mkdir -p "$out/aar" "$out/gen"
res_args=()
packages=()
for f in "$out"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$out/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  [ -f "$dir/classes.jar" ] || (cd "$dir" && mkdir -p empty && jar cf classes.jar -C empty . && rmdir empty)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
# aapt 1 knows API 29: drop API 31 resources, attr formats on android: attrs, and <id name=.../>
rm -rf "$out/aar/core-splashscreen/res/values-v31"
find "$out/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#(<attr name="android:[A-Za-z_]+") format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" \
  -I "$framework" \
  -J "$out/gen" -F "$out/app.ap_" \
  --extra-packages "$extra"
