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
# aapt1 has no "navigation" resource type: the graphs go in as xml resources of a staged copy of
# res/, and each R written below gets an R.navigation class with their ids (NavInflater reads any
# XML resource).
res=$top/src/main/res
navs=()
if [ -d "$res/navigation" ]; then
  res=$target/res-staged
  rm -rf "$res"; cp -r "$top/src/main/res" "$res"
  mkdir -p "$res/xml"
  for f in "$res"/navigation/*.xml; do navs+=("$(basename "$f" .xml)"); mv "$f" "$res/xml/"; done
  rmdir "$res/navigation"
fi
args=(-S "$res")
# the AARs in build/deps-pom.xml's order (the wishes' order, as Gradle merges them): where two define
# one resource (exoplayer-ui and media3-ui both have exo_player_view), the earlier one wins
for n in $(sed -n 's|.*<artifactId>\([^<]*\)</artifactId><version>\([^<]*\)<.*<type>aar<.*|\1-\2|p' "$top/build/deps-pom.xml") \
         $(ls "$top/libs/target/aar"); do
  d=$top/libs/target/aar/$n/res
  [ -d "$d" ] && [[ " ${args[*]} " != *" $d "* ]] && args+=(-S "$d")
done
[ -d "$top/src/main/assets" ] && args+=(-A "$top/src/main/assets")
mkdir -p "$target/generated-sources/r" "$target/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -I "$fw" "${args[@]}" \
  --extra-packages app:melmevoCL.feature.ui:no.tv2.android.lib.authui \
  -J "$target/generated-sources/r" --output-text-symbols "$target/aapt" -F "$out.tmp"
mv "$out.tmp" "$out"
if [ ${#navs[@]} -gt 0 ]; then
  python3 - "$target" "${navs[@]}" <<'PY'
import os, re, sys
target, navs = sys.argv[1], sys.argv[2:]
gen = os.path.join(target, "generated-sources", "r")
for pkg in ("com/pridato/tv2", "app", "melmevoCL/feature/ui", "no/tv2/android/lib/authui"):
    p = os.path.join(gen, pkg, "R.java")
    if not os.path.exists(p):
        continue
    s = open(p).read()
    xml = re.search(r"public static final class xml \{(.*?)\n    \}", s, re.S)
    ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);", xml.group(1))) if xml else {}
    body = "".join("        public static final int %s=%s;\n" % (n, ids[n]) for n in navs if n in ids)
    s = s[:s.rstrip().rfind("}")] + "    public static final class navigation {\n" + body + "    }\n}\n"
    open(p, "w").write(s)
PY
fi
# ids are inlined into compiled classes: when they move, compile everything again
if ! cmp -s "$target/aapt/R.txt" "$target/aapt/R.txt.last"; then
  rm -rf "$target/kotlin-ic" "$target/classes" "$target/test-classes" "$target/maven-status"
  cp "$target/aapt/R.txt" "$target/aapt/R.txt.last"
fi
