#!/usr/bin/env bash
# Links the app's resources with every AAR's (app first: the first definition wins) against API 29's
# framework-res.apk: writes target/resources.ap_, R.java for com.pridato.tv2 and the project's own
# R packages, and target/aapt/R.txt (read by rgen.py). Skipped when nothing changed.
# Usage: aapt.sh <top> <app/target> <framework-res.apk>
set -euo pipefail
top=$1; target=$2; fw=$3
out=$target/resources.ap_
if [ -f "$out" ] && [ -z "$(find "$top/src/main/res" "$top/src/main/AndroidManifest.xml" "$top/libs/target/aar" -newer "$out" -print -quit 2>/dev/null)" ] \
   && [ -z "$(find "$top/src/main/assets" -newer "$out" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
args=(-S "$top/src/main/res")
for d in "$top"/libs/target/aar/*/res; do [ -d "$d" ] && args+=(-S "$d"); done
[ -d "$top/src/main/assets" ] && args+=(-A "$top/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" \
  --extra-packages app:melmevoCL.feature.ui:no.tv2.android.lib.authui \
  -J "$target/generated-sources/r" --output-text-symbols "$target/aapt" -F "$out.tmp"
mv "$out.tmp" "$out"
# ids are inlined into compiled classes: when they move, compile everything again
if ! cmp -s "$target/aapt/R.txt" "$target/aapt/R.txt.last"; then
  rm -rf "$target/kotlin-ic" "$target/classes" "$target/test-classes" "$target/maven-status"
  cp "$target/aapt/R.txt" "$target/aapt/R.txt.last"
fi
