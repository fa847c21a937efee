#!/usr/bin/env python3
"""Walks the Maven poms of build/wishes.txt the way Gradle resolves them and writes
build/deps-pom.xml: one flat list of every library node with its real type (aar or jar)
and a *:* exclusion, inherited by the modules.

Rules: the highest version of a node wins; a pom's dependencyManagement aligns the
versions of nodes that are in the graph anyway; "pin g:a:v" forces a version; a
multiplatform root that only points at its -android or -jvm variant is replaced by it.
Poms are fetched by Maven itself (dependency:get) into the local repository.
Run it again after editing wishes.txt: python3 build/deps.py
"""
import os, re, subprocess, sys, concurrent.futures
import xml.etree.ElementTree as ET

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": -4, "beta": -3, "rc": -2, "android": 1, "jre": 1}.get(re.sub(r"\d+", "", q), 0)
            num = re.sub(r"\D", "", q)
            out.append((rank, int(num) if num else 0, q))
    return out + [(0, 0, "")] * (8 - len(out))


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def fetch(gavs):
    todo = [x for x in gavs if not os.path.exists(pom_path(*x))]
    def get(x):
        g, a, v = x
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd="/tmp")
    with concurrent.futures.ThreadPoolExecutor(8) as ex:
        list(ex.map(get, todo))


_models = {}


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def model(g, a, v):
    """(props, managed {(g,a): v}, deps [(g,a,v,scope,optional,type)], packaging)"""
    key = (g, a, v)
    if key in _models:
        return _models[key]
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        fetch([key])
    if not os.path.exists(p):
        _models[key] = None
        return None
    root = ET.parse(p).getroot()
    props, managed = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pm = model(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        if pm:
            props.update(pm[0]); managed.update(pm[1])
    props["project.version"] = v
    props["project.groupId"] = g
    props["pom.version"] = v
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import" and dv:
                im = model(dg, da, clean(dv))
                if im:
                    for k, val in im[1].items():
                        managed.setdefault(k, val)
            elif dv:
                managed[(dg, da)] = clean(dv)
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or managed.get((dg, da))
            deps.append((dg, da, clean(dv) if dv else None, text(d, "scope") or "compile",
                         text(d, "optional") == "true", text(d, "type") or "jar"))
    res = (props, managed, deps, text(root, "packaging") or "jar")
    _models[key] = res
    return res


def clean(v):
    v = v.strip()
    m = re.match(r"^\[([^,\]]+)\]$", v)
    if m:
        return m.group(1)
    m = re.match(r"^[\[(]([^,]*),([^\])]*)[\])]$", v)
    if m:
        return (m.group(1) or m.group(2)).strip()
    return v


def main():
    wishes, pins, skips = [], {}, set()
    for line in open(os.path.join(HERE, "wishes.txt")):
        line = line.split("#")[0].strip()
        if not line:
            continue
        if line.startswith("pin "):
            g, a, v = line[4:].split(":"); pins[(g, a)] = v
        elif line.startswith("skip "):
            g, a = line[5:].split(":"); skips.add((g, a))
        else:
            parts = line.split(":")
            wishes.append((parts[0], parts[1], parts[2], parts[3] if len(parts) > 3 else "compile"))
    fetch([(g, a, v) for g, a, v, _ in wishes])
    chosen, scope, edges, constraints = {}, {}, {}, {}
    redirect = {}
    queue = []

    def want(g, a, v, sc):
        if (g, a) in skips:
            return
        if (g, a) in pins:
            v = pins[(g, a)]
        cur = chosen.get((g, a))
        if cur is None or vkey(v) > vkey(cur):
            chosen[(g, a)] = v
            queue.append((g, a))
        if scope.get((g, a)) != "compile":
            if scope.get((g, a)) != sc:
                scope[(g, a)] = "compile" if sc == "compile" or scope.get((g, a)) == "compile" else sc
                queue.append((g, a))

    for g, a, v, sc in wishes:
        want(g, a, v, sc)
    rounds = 0
    while queue:
        rounds += 1
        batch = list(dict.fromkeys(queue)); queue.clear()
        fetch([(g, a, chosen[(g, a)]) for g, a in batch if (g, a) in chosen])
        for g, a in batch:
            v = chosen.get((g, a))
            if v is None:
                continue
            m = model(g, a, v)
            if m is None:
                print(f"missing pom {g}:{a}:{v}", file=sys.stderr)
                continue
            props, managed, deps, packaging = m
            # alignment constraints from dependencyManagement (androidx publishes these)
            for (mg, ma), mv in managed.items():
                if "$" in mv:
                    continue
                if mg == g or mg.split(".")[0] == "androidx" and g.split(".")[0] == "androidx":
                    old = constraints.get((mg, ma))
                    if old is None or vkey(mv) > vkey(old):
                        constraints[(mg, ma)] = mv
                        if (mg, ma) in chosen and vkey(mv) > vkey(chosen[(mg, ma)]):
                            want(mg, ma, mv, scope[(mg, ma)])
            for dg, da, dv, dsc, opt, dtype in deps:
                if opt or dsc not in ("compile", "runtime") or not dv:
                    continue
                if da in (a + "-android", a + "-jvm", a + "-android-debug") and dg == g:
                    redirect[(g, a)] = (dg, da)
                sc = scope[(g, a)]
                c = constraints.get((dg, da))
                if c and vkey(c) > vkey(dv):
                    dv = c
                want(dg, da, dv, sc)
    # types
    nodes = []
    for (g, a), v in sorted(chosen.items()):
        if (g, a) in redirect:
            continue
        m = model(g, a, v)
        packaging = m[3] if m else "jar"
        t = "aar" if packaging == "aar" else "jar"
        if packaging == "pom":
            continue
        if packaging not in ("aar", "jar", "bundle"):
            if os.path.exists(os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.aar")):
                t = "aar"
        nodes.append((g, a, v, t, scope[(g, a)]))
    out = ['<?xml version="1.0" encoding="UTF-8"?>',
           '<!-- GENERATED by build/deps.py from build/wishes.txt: do not edit by hand. -->',
           '<project xmlns="http://maven.apache.org/POM/4.0.0">',
           '  <modelVersion>4.0.0</modelVersion>',
           '  <groupId>com.pridato.tv2</groupId>', '  <artifactId>deps</artifactId>', '  <version>1</version>',
           '  <packaging>pom</packaging>', '  <dependencies>']
    for g, a, v, t, sc in nodes:
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   + (f'<type>{t}</type>' if t != "jar" else "")
                   + (f'<scope>{sc}</scope>' if sc != "compile" else "")
                   + '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    out += ['  </dependencies>', '</project>', '']
    open(os.path.join(HERE, "deps-pom.xml"), "w").write("\n".join(out))
    print(f"{len(nodes)} nodes ({sum(1 for n in nodes if n[3]=='aar')} aar) in {rounds} rounds; redirected {len(redirect)}")


if __name__ == "__main__":
    main()
