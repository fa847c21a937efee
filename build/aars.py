#!/usr/bin/env python3
"""Unpacks the AARs that libs/target/aars holds: their classes (classes.jar, libs/*.jar) into
libs/target/classes, and their resources, R.txt and manifest package under libs/target/aar/<name>/,
rewritten so that aapt1 and the API 29 framework-res.apk accept them.
Usage: aars.py <libs/target>"""
import os, re, sys, zipfile, shutil

target = sys.argv[1]
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
out = os.path.join(target, "aar")
os.makedirs(classes, exist_ok=True)
os.makedirs(out, exist_ok=True)

# framework attributes that API 29's framework-res.apk lacks (newer platform versions)
NEW_ANDROID_ATTRS = {"lStar", "windowSplashScreenBackground", "windowSplashScreenAnimatedIcon",
                     "windowSplashScreenAnimationDuration", "windowSplashScreenBrandingImage",
                     "windowSplashScreenIconBackgroundColor", "preferKeepClear",
                     "accessibilityDataSensitive", "shouldUseDefaultUnfoldTransition",
                     "queryAdvancedPattern", "isCredential", "requireDeviceScreenOn",
                     "autoHandwritingEnabled", "supportsInlineSuggestionsWithTouchExploration"}


def new_qualifier(d):
    m = re.search(r"-v(\d+)$", d)
    return m and int(m.group(1)) >= 30


def kept_only_in_new(z):
    """Resource files (not values) that exist only in dropped -v30+ folders: (entry, path) pairs
    that put the lowest-version copy into the folder without the version qualifier, when every
    resource the file names is one this library keeps (not the newer platform's dynamic colours)."""
    kept, new, names = set(), {}, set()
    for e in z.namelist():
        parts = e.split("/")
        if len(parts) != 3 or parts[0] != "res" or not parts[2]:
            continue
        key = (parts[1].split("-")[0], parts[2].split(".")[0])
        if not new_qualifier(parts[1]):
            if parts[1].startswith("values"):
                names.update(re.findall(rb"<\w+[^>]*?\sname=\"([^\"]+)\"", z.read(e)))
            else:
                kept.add(key)
        elif not parts[1].startswith("values"):
            v = int(re.search(r"-v(\d+)$", parts[1]).group(1))
            if key not in new or v < new[key][0]:
                new[key] = (v, e)
    names.update(k[1].encode() for k in list(kept) + list(new))
    return [(e, "res/%s/%s" % (re.sub(r"-v\d+$", "", e.split("/")[1]), e.split("/")[2]))
            for key, (_, e) in sorted(new.items()) if key not in kept
            and b"@android:color/system_" not in z.read(e)
            and all(n in names for n in re.findall(rb"\"@(?!android:|\+?id/)[a-z]+/([^\"]+)\"", z.read(e)))]


def rewrite_values(s):
    s = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', s)
    s = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', s)
    macros = dict(re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", s))
    s = re.sub(r"\s*<macro\s+name=\"[^\"]+\"\s*>[^<]*</macro>", "", s)
    s = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([-\d.]+%p?)</dimen>",
               r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
    s = re.sub(r"(<declare-styleable[^>]*>.*?</declare-styleable>)",
               lambda m: re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1",
                                re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", m.group(1))),
               s, flags=re.S)
    s = re.sub(r"<overlayable.*?</overlayable>", "", s, flags=re.S)
    s = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", dedupe_styleable, s, flags=re.S)
    for a in NEW_ANDROID_ATTRS:
        s = re.sub(r"\s*<item\s+name=\"android:%s\"[^>]*>[^<]*</item>" % a, "", s)
        s = re.sub(r"\s*<attr\s+name=\"android:%s\"\s*/>" % a, "", s)
    return s, macros


def dedupe_styleable(m):
    seen = set()
    def one(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return m.group(1) + re.sub(r"<attr\s+[^>]*?name=\"([^\"]+)\"[^>]*?/>", one, m.group(2)) + m.group(3)


def rewrite_xml(s):
    s = re.sub(r"\"@id/", "\"@+id/", s)
    for a in NEW_ANDROID_ATTRS:
        s = re.sub(r"\s+android:%s=\"[^\"]*\"" % a, "", s)
    return s


for name in sorted(os.listdir(aars)):
    if not name.endswith(".aar"):
        continue
    base = name[:-4]
    dest = os.path.join(out, base)
    stamp = os.path.join(dest, ".done")
    if os.path.exists(stamp):
        continue
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        for e, p in kept_only_in_new(z):
            os.makedirs(os.path.dirname(os.path.join(dest, p)), exist_ok=True)
            with open(os.path.join(dest, p), "wb") as f:
                f.write(z.read(e))
        for e in z.namelist():
            if e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar")):
                tmp = os.path.join(dest, "_" + os.path.basename(e))
                with open(tmp, "wb") as f:
                    f.write(z.read(e))
                with zipfile.ZipFile(tmp) as cj:
                    for c in cj.namelist():
                        if c.endswith("/") or c.upper().startswith("META-INF/") and not c.startswith("META-INF/services/") and not c.endswith(".kotlin_module"):
                            continue
                        p = os.path.join(classes, c)
                        if c.startswith("META-INF/services/") and os.path.exists(p):
                            print(f"warning: two jars ship {c}", file=sys.stderr)
                            with open(p, "ab") as f:
                                f.write(b"\n" + cj.read(c))
                            continue
                        os.makedirs(os.path.dirname(p), exist_ok=True)
                        with open(p, "wb") as f:
                            f.write(cj.read(c))
                os.remove(tmp)
            elif e in ("R.txt", "AndroidManifest.xml") or (e.startswith("res/") and not e.endswith("/")):
                parts = e.split("/")
                if e.startswith("res/") and new_qualifier(parts[1]):
                    continue
                p = os.path.join(dest, e)
                os.makedirs(os.path.dirname(p), exist_ok=True)
                with open(p, "wb") as f:
                    f.write(z.read(e))
    macros = {}
    res = os.path.join(dest, "res")
    for root, _, files in os.walk(res):
        for fn in files:
            if not fn.endswith(".xml"):
                continue
            p = os.path.join(root, fn)
            s = open(p, encoding="utf-8").read()
            if os.path.basename(root).startswith("values"):
                s, m = rewrite_values(s)
                macros.update(m)
            else:
                s = rewrite_xml(s)
            open(p, "w", encoding="utf-8").write(s)
    if macros:
        for root, _, files in os.walk(res):
            for fn in files:
                if fn.endswith(".xml"):
                    p = os.path.join(root, fn)
                    s = open(p, encoding="utf-8").read()
                    for _ in range(3):
                        s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)).strip(), s)
                    open(p, "w", encoding="utf-8").write(s)
    man = os.path.join(dest, "AndroidManifest.xml")
    pkg = re.search(r"package=\"([^\"]+)\"", open(man).read()).group(1) if os.path.exists(man) else ""
    open(os.path.join(dest, "package.txt"), "w").write(pkg)
    open(stamp, "w").write("")


# an enum or flag attribute that two libraries both define: aapt1 keeps the first (sorted order)
enum_attr = re.compile(r"\n\s*<attr\s+(?:format=\"(?:enum|flags)\"\s+)?name=\"([^\":]+)\"[^>/]*>\s*<(?:enum|flag)\s.*?</attr>", re.S)
defined = set()
for base in sorted(os.listdir(out)):
    vals = os.path.join(out, base, "res", "values", "values.xml")
    if not os.path.exists(vals):
        continue
    s = open(vals, encoding="utf-8").read()
    body = re.sub(r"<declare-styleable.*?</declare-styleable>", "", s, flags=re.S)
    names = set(m.group(1) for m in enum_attr.finditer(body))
    dup = names & defined
    if dup:
        parts = re.split(r"(<declare-styleable.*?</declare-styleable>)", s, flags=re.S)
        parts = [p if p.startswith("<declare-styleable") else enum_attr.sub(lambda m: "" if m.group(1) in dup else m.group(0), p) for p in parts]
        open(vals, "w", encoding="utf-8").write("".join(parts))
    defined |= names
