#!/usr/bin/env python3
"""Writes an R class for each AAR's package with only that library's own symbols (its R.txt),
numbered with the app's final ids (aapt's R.txt). Styleables are rebuilt from their attributes'
final ids, sorted, with android attributes taking their ids from android-all. Symbols that exist
only in resource folders aapt1 can't read get 0. Then the View Binding classes (bindings.py).
Usage: rgen.py <top> <app/target> <android-all.jar>"""
import os, re, subprocess, sys, collections

top, target, android_jar = sys.argv[1:4]
aar_dir = os.path.join(top, "libs", "target", "aar")
gen = os.path.join(target, "generated-sources", "r")
app_r = os.path.join(target, "aapt", "R.txt")
stamp = os.path.join(target, "aapt", "rgen.stamp")

if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(app_r)):
    ids = {}
    for line in open(app_r):
        p = line.split()
        if p[0] == "int" and p[1] != "styleable":
            ids[(p[1], p[2])] = p[3]

    android_attrs = {}
    jp = subprocess.run(["javap", "-constants", "-classpath", android_jar, "android.R$attr"],
                        capture_output=True, text=True).stdout
    for m in re.finditer(r"int (\w+) = (-?\d+);", jp):
        android_attrs[m.group(1)] = int(m.group(2))

    by_pkg = collections.defaultdict(list)
    for base in sorted(os.listdir(aar_dir)):
        rt = os.path.join(aar_dir, base, "R.txt")
        pk = os.path.join(aar_dir, base, "package.txt")
        if os.path.exists(rt) and os.path.exists(pk) and os.path.getsize(rt) > 0:
            by_pkg[open(pk).read().strip()].append(rt)

    own = {"com.pridato.tv2", "app", "melmevoCL.feature.ui", "no.tv2.android.lib.authui"}
    for pkg, files in by_pkg.items():
        if pkg in own or not pkg:
            continue
        types = collections.OrderedDict()
        styleables = collections.OrderedDict()
        for rt in files:
            current = None
            for line in open(rt):
                p = line.split()
                if len(p) < 3:
                    continue
                if p[1] == "styleable":
                    if p[0] == "int[]":
                        styleables.setdefault(p[2], [])
                        current = p[2]
                    else:
                        parent = current if current and p[2].startswith(current + "_") else \
                            next((s for s in sorted(styleables, key=len, reverse=True) if p[2].startswith(s + "_")), None)
                        if parent:
                            attr = p[2][len(parent) + 1:]
                            if attr not in styleables[parent]:
                                styleables[parent].append(attr)
                else:
                    types.setdefault(p[1], set()).add(p[2])
        out = ["package %s;" % pkg, "", "public final class R {"]
        for t, names in types.items():
            out.append("  public static final class %s {" % t)
            for n in sorted(names):
                out.append("    public static int %s = %s;" % (n, ids.get((t, n), "0")))
            out.append("  }")
        if styleables:
            out.append("  public static final class styleable {")
            for s, attrs in styleables.items():
                pairs = []
                for a in attrs:
                    if a.startswith("android_"):
                        v = android_attrs.get(a[8:], 0)
                    else:
                        v = int(ids.get(("attr", a), "0"), 16)
                    pairs.append((v & 0xffffffff, a))
                pairs.sort()
                out.append("    public static int[] %s = { %s };" % (s, ", ".join("0x%08x" % v for v, _ in pairs)))
                for i, (_, a) in enumerate(pairs):
                    out.append("    public static int %s_%s = %d;" % (s, a, i))
            out.append("  }")
        out.append("}")
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")
    open(stamp, "w").write("")

bindings = os.path.join(os.path.dirname(os.path.abspath(__file__)), "bindings.py")
if os.path.exists(bindings):
    subprocess.run([sys.executable, bindings, top, target], check=True)
