#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that Maven copied into target/aars (its classes
# into target/classes), then has Debian's aapt make R for the app and every library from all their
# res folders, and the resource table Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res=()
pkgs=com.recycler.clicksupport
for a in "$t"/aars/*.aar; do
  n="$t/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$n"
  if [ -f "$n/classes.jar" ]; then unzip -qo "$n/classes.jar" -d "$t/classes" -x 'META-INF/*'; fi
  if [ -d "$n/res" ]; then res+=(-S "$n/res"); fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$pkgs"
