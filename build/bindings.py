#!/usr/bin/env python3
"""Generates View Binding classes from src/main/res/layout*/*.xml, the way AGP's view binding does
(androidx.viewbinding 8.5.2: ViewBinding + ViewBindings.findChildViewById), since the Maven/aapt1
build has no Android Gradle Plugin. The Java it writes is shaped like AGP's output (JavaPoet 1.10
layout: 2-space indent, sorted imports including java.lang, 100-column wrapping).

Usage: bindings.py <top> <app/target>
Writes <app/target>/generated-sources/bindings/<package path>/<Name>Binding.java, leaves files whose
content is unchanged alone, and deletes files there that it no longer generates.

Which classes:
  * one per layout name (all layout*/ variants merged), class = CamelCase(file name) + "Binding";
    a layout file whose root (or <layout> wrapper) has tools:viewBindingIgnore="true" is left out
    (as in AGP, per file: a layout ignored in every folder gets no class);
  * generated in every package P that the sources under src/main/java ask for: `import P.XBinding`
    (also `as Y`, static imports and imports of its members), a fully qualified `P.XBinding`, or the
    bare name XBinding used, without importing it, in a file of package P;
  * never where a class of that name is declared by hand: src/main/java/<P>/XBinding.(java|kt),
    stubs/java/<P>/XBinding.(java|kt), or a class/object/typealias XBinding in a file of package P;
  * an <include android:id> of layout foo becomes a FooBinding field, bound with FooBinding.bind():
    FooBinding of the same package if it is (or gets) generated there or declared there with a static
    bind(View); otherwise the one generated in another package; otherwise a hand-written one with a
    static bind(View); otherwise FooBinding is generated in the same package too. An include of a
    layout that has no binding at all (missing, or viewBindingIgnore) becomes a plain View, as in AGP.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
A_ID = "{%s}id" % ANDROID_NS
T_IGNORE = "{%s}viewBindingIgnore" % TOOLS_NS
T_TYPE = "{%s}viewBindingType" % TOOLS_NS

APP_PACKAGE = "com.pridato.tv2"

VIEW = ("android.view", ("View",))
VIEW_GROUP = ("android.view", ("ViewGroup",))
LAYOUT_INFLATER = ("android.view", ("LayoutInflater",))
VB_VIEW_BINDING = ("androidx.viewbinding", ("ViewBinding",))
VB_VIEW_BINDINGS = ("androidx.viewbinding", ("ViewBindings",))
NON_NULL = ("androidx.annotation", ("NonNull",))
NULLABLE = ("androidx.annotation", ("Nullable",))
OVERRIDE = ("java.lang", ("Override",))
STRING = ("java.lang", ("String",))
NPE = ("java.lang", ("NullPointerException",))

# Tags that never make a field (AGP ignores lowercase tags other than view/include).
SKIPPED_TAGS = {"fragment", "merge", "requestFocus", "tag", "include", "data", "layout", "variable",
                "import", "blink"}

JAVA_KEYWORDS = set("""abstract continue for new switch assert default if package synchronized
boolean do goto private this break double implements protected throw byte else import public throws
case enum instanceof return transient catch extends int short try char final interface static void
class finally long strictfp volatile const float native super while true false null _""".split())


def warn(msg):
    sys.stderr.write("bindings.py: warning: %s\n" % msg)


# ---------------------------------------------------------------------------------------------
# Names (android.databinding.tool.ext / ParserHelper / JavaPoet NameAllocator)

def _cap(s):
    return s[:1].upper() + s[1:]


def _to_camel_case(s):
    parts = s.split("_")
    return _cap(parts[0]) if len(parts) == 1 else _join_camel(parts)


def _join_camel(parts):
    return _to_camel_case(parts[0]) if len(parts) == 1 else "".join(_to_camel_case(p) for p in parts)


def _to_camel_case_as_var(s):
    parts = s.split("_")
    return parts[0] if len(parts) == 1 else _join_camel_as_var(parts)


def _join_camel_as_var(parts):
    if len(parts) == 1:
        return _to_camel_case_as_var(parts[0])
    return _to_camel_case_as_var(parts[0]) + _join_camel(parts[1:])


def strip_non_java(s):
    return _join_camel_as_var([p.strip() for p in re.split(r"[^a-zA-Z0-9]", s)])


def binding_class_name(layout):
    return "".join(_cap(p) for p in re.split(r"[_-]", layout)) + "Binding"


def _java_identifier(s):
    out = []
    for i, ch in enumerate(s):
        part = ch.isalnum() or ch in "_$"
        if i == 0 and not (ch.isalpha() or ch in "_$") and part:
            out.append("_")
        out.append(ch if part else "_")
    return "".join(out)


class NameAllocator:
    def __init__(self):
        self.used = set()

    def new(self, suggestion):
        s = _java_identifier(suggestion)
        while s in JAVA_KEYWORDS or s in self.used:
            s += "_"
        self.used.add(s)
        return s


def qualify_view(tag):
    if tag in ("View", "ViewGroup", "ViewStub", "TextureView", "SurfaceView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return tag if "." in tag else "android.widget." + tag


def class_ref(qualified):
    """parseLayoutClassName: a.b.Outer$Inner -> ("a.b", ("Outer", "Inner"))."""
    dot = qualified.rfind(".")
    return (qualified[:dot] if dot >= 0 else "", tuple(qualified[dot + 1:].split("$")))


def canonical(ref):
    return (ref[0] + "." if ref[0] else "") + ".".join(ref[1])


def parse_res_ref(value):
    """@+id/foo, @id/foo, @android:id/foo -> (namespace or None, type, name) or None."""
    if not value or not value.startswith("@"):
        return None
    start = 2 if value.startswith("@+") else 1
    colon, slash = value.find(":", start), value.find("/", start)
    if slash == -1:
        return None
    if colon == -1:
        ns, typ, name = None, value[start:slash], value[slash + 1:]
    elif colon < slash:
        ns, typ, name = value[start:colon], value[colon + 1:slash], value[slash + 1:]
    else:
        ns, typ, name = value[slash + 1:colon], value[start:slash], value[colon + 1:]
    if not name or not typ:
        return None
    return ns, typ, name.replace(".", "_")


# ---------------------------------------------------------------------------------------------
# Layout parsing

class Target:
    __slots__ = ("key", "kind", "type", "layout")

    def __init__(self, key, kind, typ=None, layout=None):
        self.key, self.kind, self.type, self.layout = key, kind, typ, layout


class Variant:
    def __init__(self, directory):
        self.dir = directory
        self.is_merge = False
        self.root_type = None
        self.root_id = None
        self.targets = []  # Target, document order, first per id
        self.ignored = False


def _id_key(elem):
    ref = parse_res_ref(elem.get(A_ID))
    if ref is None or ref[1] != "id" or ref[0] not in (None, "android"):
        return None
    return (ref[0], ref[2])


def _view_name(elem):
    tag = elem.tag
    if tag == "view":
        return elem.get("class") or "android.view.View"
    return tag


def parse_variant(path, directory):
    v = Variant(directory)
    root = ET.parse(path).getroot()
    if root.get(T_IGNORE, "").lower() == "true":
        v.ignored = True
        return v
    if root.tag == "layout":  # data binding wrapper: the view root is the first non-<data> child
        kids = [c for c in root if isinstance(c.tag, str) and c.tag != "data"]
        if not kids:
            return None
        root = kids[0]
        if root.get(T_IGNORE, "").lower() == "true":
            v.ignored = True
            return v
    if not isinstance(root.tag, str) or "}" in root.tag:
        return None
    v.is_merge = root.tag == "merge"
    if v.is_merge:
        v.root_type = "android.view.View"
    elif root.tag in ("fragment", "include"):
        v.root_type = "android.view.View"
    else:
        v.root_type = qualify_view(_view_name(root))
        v.root_id = _id_key(root)
    seen = set()

    def add(t):
        if t.key is None:
            if t.kind == "include":
                return
        elif t.key in seen:
            return
        seen.add(t.key)
        v.targets.append(t)

    def visit(elem, parent_is_merge_root):
        for child in elem:
            if not isinstance(child.tag, str):
                continue
            handle(child, parent_is_merge_root)
            visit(child, False)

    def handle(elem, merge_child):
        tag = elem.tag
        if "}" in tag:
            return
        if tag == "include":
            key = _id_key(elem)
            lay = parse_res_ref(elem.get("layout"))
            if key is None:
                return
            if lay is None or lay[1] != "layout" or lay[0] is not None:
                add(Target(key, "view", "android.view.View"))
            else:
                add(Target(key, "include", layout=lay[2]))
            return
        if tag in SKIPPED_TAGS:
            return
        # AGP: view, qualified names, and names that are not all lowercase (plus <merge> children)
        if not (tag == "view" or "." in tag or tag.lower() != tag or merge_child):
            return
        key = _id_key(elem)
        if key is None:
            return
        vt = elem.get(T_TYPE)
        typ = qualify_view(vt) if vt else qualify_view(_view_name(elem))
        add(Target(key, "view", typ))

    if not v.is_merge:
        handle(root, False)
    visit(root, v.is_merge)
    return v


class Binding:
    __slots__ = ("name", "key", "form", "type", "layout", "present", "absent")

    @property
    def required(self):
        return not self.absent


class Layout:
    def __init__(self, name, variants):
        self.name = name
        self.cls = binding_class_name(name)
        self.variants = variants
        self.bindings = []
        self.merge = False
        self.root_binding = None
        self.root_type = VIEW
        self._build()

    def _build(self):
        variants = self.variants
        merged = []  # first appearance across variants
        per_id = {}
        for v in variants:
            for t in v.targets:
                if t.key not in per_id:
                    per_id[t.key] = []
                    merged.append(t.key)
                per_id[t.key].append((v, t))
        used_names = set()
        bindings = []
        for key in merged:
            occ = per_id[key]
            b = Binding()
            b.key = key
            base = strip_non_java(key[1])
            name, i = base, 0
            while name in used_names:
                i += 1
                name = base + str(i)
            used_names.add(name)
            b.name = name
            kinds = {t.kind for _, t in occ}
            if kinds == {"include"}:
                layouts = {t.layout for _, t in occ}
                if len(layouts) == 1:
                    b.form, b.layout, b.type = "binder", layouts.pop(), None
                else:
                    warn("%s: @id/%s includes different layouts across configurations; using View"
                         % (self.name, key[1]))
                    b.form, b.layout, b.type = "view", None, VIEW
            elif kinds == {"view"}:
                types = {t.type for _, t in occ}
                b.form, b.layout = "view", None
                b.type = class_ref(types.pop()) if len(types) == 1 else VIEW
            else:
                warn("%s: @id/%s is an <include> in some configurations and a view in others"
                     % (self.name, key[1]))
                b.form, b.layout, b.type = "view", None, VIEW
            present = {v.dir for v, _ in occ}
            b.present = sorted(present)
            b.absent = sorted(v.dir for v in variants if v.dir not in present)
            bindings.append(b)
        bindings.sort(key=lambda b: b.name)
        self.bindings = bindings

        merges = [v.is_merge for v in variants]
        if any(merges):
            if not all(merges):
                warn("%s: configurations disagree on a root <merge>" % self.name)
            self.merge = True
            self.root_type = VIEW
            return
        root_ids = {v.root_id for v in variants}
        if any(v.root_id is not None for v in variants):
            if len(root_ids) == 1:
                rid = root_ids.pop()
                match = [b for b in bindings if b.key == rid]
                if len(match) == 1 and match[0].required and match[0].form == "view":
                    self.root_binding = match[0]
                    self.root_type = match[0].type
                    return
            else:
                warn("%s: configurations disagree on the root element's ID" % self.name)
        types = {v.root_type for v in variants}
        self.root_type = class_ref(types.pop()) if len(types) == 1 else VIEW


# ---------------------------------------------------------------------------------------------
# A small JavaPoet 1.10 (CodeWriter + LineWrapper) so the output has AGP's exact layout.

class LineWrapper:
    def __init__(self, indent="  ", limit=100):
        self.out = []
        self.indent = indent
        self.limit = limit
        self.buffer = []
        self.buflen = 0
        self.column = 0
        self.level = -1
        self.next_flush = None

    def append(self, s):
        if self.next_flush is not None:
            nl = s.find("\n")
            if nl == -1 and self.column + len(s) <= self.limit:
                self.buffer.append(s)
                self.buflen += len(s)
                self.column += len(s)
                return
            wrap = nl == -1 or self.column + nl > self.limit
            self._flush("wrap" if wrap else self.next_flush)
        self.out.append(s)
        last = s.rfind("\n")
        self.column = len(s) - last - 1 if last != -1 else self.column + len(s)

    def wrapping_space(self, level):
        if self.next_flush is not None:
            self._flush(self.next_flush)
        self.column += 1
        self.next_flush = "space"
        self.level = level

    def zero_width_space(self, level):
        if self.next_flush is not None:
            self._flush(self.next_flush)
        self.next_flush = "empty"
        self.level = level

    def close(self):
        if self.next_flush is not None:
            self._flush(self.next_flush)
        return "".join(self.out)

    def _flush(self, kind):
        if kind == "wrap":
            self.out.append("\n" + self.indent * self.level)
            self.column = self.level * len(self.indent) + self.buflen
        elif kind == "space":
            self.out.append(" ")
        self.out.extend(self.buffer)
        self.buffer = []
        self.buflen = 0
        self.level = -1
        self.next_flush = None


class CodeWriter:
    def __init__(self, package, cls, imports):
        self.package, self.cls = package, cls
        self.imported = imports if imports is not None else {}
        self.importable = {}
        self.referenced = set()
        self.out = LineWrapper()
        self.level = 0
        self.javadoc = False
        self.comment = False
        self.trailing_newline = True
        self.statement_line = -1

    # -- JavaPoet CodeWriter
    def emit(self, s):
        first = True
        for line in s.split("\n"):
            if not first:
                if (self.javadoc or self.comment) and self.trailing_newline:
                    self._indentation()
                    self.out.append(" *" if self.javadoc else "//")
                self.out.append("\n")
                self.trailing_newline = True
                if self.statement_line != -1:
                    if self.statement_line == 0:
                        self.level += 2
                    self.statement_line += 1
            first = False
            if not line:
                continue
            if self.trailing_newline:
                self._indentation()
                if self.javadoc:
                    self.out.append(" * ")
                elif self.comment:
                    self.out.append("// ")
            self.out.append(line)
            self.trailing_newline = False
        return self

    def _indentation(self):
        for _ in range(self.level):
            self.out.append("  ")

    def T(self, ref):
        return self.emit(self._lookup(ref))

    def W(self):
        self.out.wrapping_space(self.level + 2)
        return self

    def Z(self):
        self.out.zero_width_space(self.level + 2)
        return self

    def _resolve(self, simple):
        if simple == self.cls:
            return (self.package, (self.cls,))
        return self.imported.get(simple)

    def _lookup(self, ref):
        pkg, names = ref
        resolved_any = False
        for k in range(len(names) - 1, -1, -1):
            resolved = self._resolve(names[k])
            resolved_any = resolved is not None
            if resolved is not None and canonical(resolved) == canonical((pkg, names[:k + 1])):
                return ".".join(names[k:])
        if resolved_any:
            return canonical(ref)
        if pkg == self.package:
            self.referenced.add(names[0])
            return ".".join(names)
        if not self.javadoc and pkg:
            self.importable.setdefault(names[0], (pkg, names[:1]))
        return canonical(ref)

    def suggested_imports(self):
        return {k: v for k, v in self.importable.items() if k not in self.referenced}

    # -- CodeBlock helpers
    def statement(self, *parts):
        self.statement_line = 0
        self._parts(parts)
        self.emit(";\n")
        if self.statement_line > 0:
            self.level -= 2
        self.statement_line = -1

    def _parts(self, parts):
        for p in parts:
            if isinstance(p, tuple):
                self.T(p)
            elif p is None:
                self.W()
            else:
                self.emit(p)

    def begin(self, s):
        self.emit(s + " {\n")
        self.level += 1

    def end(self):
        self.level -= 1
        self.emit("}\n")

    def line_comment(self, s):
        self.emit("// " + s + "\n")

    def javadoc_block(self, text):
        self.emit("/**\n")
        self.javadoc = True
        self.emit(text)
        self.javadoc = False
        self.emit(" */\n")

    def file_comment(self, s):
        self.trailing_newline = True
        self.comment = True
        self.emit(s)
        self.emit("\n")
        self.comment = False

    def method(self, annotations, modifiers, returns, name, params, body):
        """params: list of (annotation ref or None, type ref, name)."""
        for a in annotations:
            self.emit("@").T(a).emit("\n")
        self.emit(modifiers)
        if returns is not None:
            self.T(returns).emit(" ")
        self.emit(name + "(").Z()
        for i, (ann, typ, pname) in enumerate(params):
            if i:
                self.emit(",").W()
            if ann is not None:
                self.emit("@").T(ann).emit(" ")
            self.T(typ).emit(" " + pname)
        self.emit(")")
        self.emit(" {\n")
        self.level += 1
        body()
        self.level -= 1
        self.emit("}\n")


def render_configuration_javadoc(present, absent):
    lines = ["This binding is not available in all configurations.", "<p>", "Present:", "<ul>"]
    lines += ["  <li>%s/</li>" % d for d in present]
    lines += ["</ul>", "", "Absent:", "<ul>"]
    lines += ["  <li>%s/</li>" % d for d in absent]
    lines += ["</ul>", ""]
    return "\n".join(lines)


def generate(layout, package, include_types, imports):
    """One JavaPoet pass; imports None = the collecting pass. include_types: layout -> ref/None."""
    cls = layout.cls
    me = (package, (cls,))
    r_app = (APP_PACKAGE, ("R",))
    w = CodeWriter(package, cls, imports)

    def btype(b):
        if b.form == "binder":
            ref = include_types.get(b.layout)
            return ref if ref is not None else VIEW
        return b.type

    def bform(b):
        return "binder" if b.form == "binder" and include_types.get(b.layout) is not None else "view"

    def id_ref(b):
        ns, name = b.key
        return (("android", ("R", "id")) if ns == "android" else (APP_PACKAGE, ("R", "id"))), name

    fields = NameAllocator()
    field_names = {}
    for b in layout.bindings:
        field_names[b.name] = fields.new(b.name)
    root_field = fields.new("rootView")
    root_type = layout.root_type

    w.file_comment("Generated by view binder compiler. Do not edit!")
    w.emit("package %s;\n" % package)
    w.emit("\n")
    if imports:
        for c in sorted(canonical(r) for r in imports.values()):
            w.emit("import %s;\n" % c)
        w.emit("\n")
    w.emit("public final class " + cls + " implements ").T(VB_VIEW_BINDING).emit(" {\n")
    w.level += 1
    # fields
    w.emit("@").T(NON_NULL).emit("\n")
    w.emit("private final ").T(root_type).emit(" " + root_field + ";\n")
    for b in layout.bindings:
        w.emit("\n")
        if b.required:
            w.emit("@").T(NON_NULL).emit("\n")
        else:
            w.javadoc_block(render_configuration_javadoc(b.present, b.absent))
            w.emit("@").T(NULLABLE).emit("\n")
        w.emit("public final ").T(btype(b)).emit(" " + field_names[b.name] + ";\n")

    # constructor
    w.emit("\n")
    params = [(NON_NULL, root_type, root_field)]
    params += [(NON_NULL if b.required else NULLABLE, btype(b), field_names[b.name])
               for b in layout.bindings]

    def ctor_body():
        w.statement("this.%s = %s" % (root_field, root_field))
        for b in layout.bindings:
            n = field_names[b.name]
            w.statement("this.%s = %s" % (n, n))
    w.method([], "private ", None, cls, params, ctor_body)

    # getRoot
    w.emit("\n")
    w.method([OVERRIDE, NON_NULL], "public ", root_type, "getRoot", [],
             lambda: w.statement("return " + root_field))

    layout_ref = (r_app[0], ("R", "layout"))
    if layout.merge:
        w.emit("\n")

        def merge_inflate():
            w.begin("if (parent == null)")
            w.statement("throw new ", NPE, '("parent")')
            w.end()
            w.statement("inflater.inflate(", layout_ref, ".%s, parent)" % layout.name)
            w.statement("return bind(parent)")
        w.method([NON_NULL], "public static ", me, "inflate",
                 [(NON_NULL, LAYOUT_INFLATER, "inflater"), (NON_NULL, VIEW_GROUP, "parent")],
                 merge_inflate)
    else:
        w.emit("\n")
        w.method([NON_NULL], "public static ", me, "inflate",
                 [(NON_NULL, LAYOUT_INFLATER, "inflater")],
                 lambda: w.statement("return inflate(inflater, null, false)"))
        w.emit("\n")

        def three_inflate():
            w.statement(VIEW, " root = inflater.inflate(", layout_ref,
                        ".%s, parent, false)" % layout.name)
            w.begin("if (attachToParent)")
            w.statement("parent.addView(root)")
            w.end()
            w.statement("return bind(root)")
        w.method([NON_NULL], "public static ", me, "inflate",
                 [(NON_NULL, LAYOUT_INFLATER, "inflater"), (NULLABLE, VIEW_GROUP, "parent"),
                  (None, ("", ("boolean",)), "attachToParent")],
                 three_inflate)

    # bind
    w.emit("\n")

    def bind_body():
        local = NameAllocator()
        root_param = local.new("rootView")
        root_b = layout.root_binding
        non_root = [b for b in layout.bindings if b is not root_b]
        if not non_root:
            w.begin("if (%s == null)" % root_param)
            w.statement("throw new ", NPE, '("%s")' % root_param)
            w.end()
            w.emit("\n")
        has_required = any(b.required for b in non_root)
        idv = None
        if has_required:
            w.line_comment("The body of this method is generated in a way you would not otherwise "
                           "write.")
            w.line_comment("This is done to optimize the compiled bytecode for size and "
                           "performance.")
            idv = local.new("id")
            w.statement("int " + idv)
            w.begin("missingId:")

        def as_view(typ):
            return ["(", typ, ") " + root_param] if typ != VIEW else [root_param]

        ctor_args = [as_view(root_type)]
        for b in layout.bindings:
            view_name = local.new(b.name)
            form = bform(b)
            typ = btype(b)
            view_type = typ if form == "view" else VIEW
            if b is root_b:
                init = as_view(view_type)
            else:
                r_id, rname = id_ref(b)
                if has_required:
                    w.statement(idv + " = ", r_id, "." + rname)
                    init = [VB_VIEW_BINDINGS, ".findChildViewById(%s, %s)" % (root_param, idv)]
                else:
                    init = [VB_VIEW_BINDINGS, ".findChildViewById(%s, " % root_param, r_id,
                            ".%s)" % rname]
            w.statement(view_type, " %s = " % view_name, *init)
            if b.required and b is not root_b:
                w.begin("if (%s == null)" % view_name)
                w.statement("break missingId")
                w.end()
            if form == "view":
                arg = view_name
            else:
                binder_name = local.new("binding_" + b.name)
                if b.required:
                    w.statement(typ, " %s = " % binder_name, typ, ".bind(%s)" % view_name)
                else:
                    w.statement(typ, " %s = %s != null\n? " % (binder_name, view_name), typ,
                                ".bind(%s)\n: null" % view_name)
                arg = binder_name
            ctor_args.append([arg])
            w.emit("\n")
        parts = ["return new ", me, "("]
        for i, a in enumerate(ctor_args):
            if i:
                parts += [",", None]
            parts += a
        parts.append(")")
        w.statement(*parts)
        if has_required:
            w.end()
            missing = local.new("missingId")
            w.statement(STRING, " %s = %s.getResources().getResourceName(%s)"
                        % (missing, root_param, idv))
            w.statement("throw new ", NPE, '("Missing required view with ID: ".concat(%s))'
                        % missing)

    w.method([NON_NULL], "public static ", me, "bind", [(NON_NULL, VIEW, "rootView")], bind_body)
    w.level -= 1
    w.emit("}\n")
    return w


def render(layout, package, include_types):
    """JavaFile's two passes: collect the importable types, then write with those imports."""
    imports = generate(layout, package, include_types, None).suggested_imports()
    return generate(layout, package, include_types, imports).out.close()


# ---------------------------------------------------------------------------------------------
# Sources: who asks for which binding class where

_COMMENTS_STRINGS = re.compile(r'"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'|//[^\n]*|/\*.*?\*/',
                               re.S)
_PACKAGE = re.compile(r"^\s*package\s+([\w.]+)", re.M)
_IMPORT = re.compile(r"^\s*import\s+(?:static\s+)?([\w.]+?)(\.\*)?\s*(?:as\s+(\w+))?\s*;?\s*$",
                     re.M)
_IMPORT_OR_PACKAGE_LINE = re.compile(r"^\s*(?:import|package)\b[^\n]*", re.M)
_DECL = re.compile(r"\b(?:class|interface|object|typealias|record|enum)\s+(\w+Binding)\b")
_BARE = re.compile(r"(?<![\w.$])([A-Z]\w*Binding)\b")
_QUALIFIED = re.compile(r"(?<![\w.$])((?:[a-z_]\w*\.)+)([A-Z]\w*Binding)\b")
_JAVA_STATIC_BIND = re.compile(r"\bstatic\b[^;{}=()]*\bbind\s*\(\s*(?:final\s+)?(?:@\w+\s+)*"
                               r"(?:android\.view\.)?View\s+\w+\s*\)")
_KT_STATIC_BIND = re.compile(r"@JvmStatic\s+(?:\w+\s+)*fun\s+bind\s*\(")


def _strip_comments(text):
    return _COMMENTS_STRINGS.sub(lambda m: m.group(0) if m.group(0)[0] in "\"'" else " ", text)


def scan_sources(top, names):
    """-> (wanted: name -> set(pkg), declared: (pkg, name) -> path or None)"""
    wanted = {}
    declared = {}
    for root_dir, want in ((os.path.join(top, "src", "main", "java"), True),
                           (os.path.join(top, "stubs", "java"), False)):
        for dirpath, dirnames, filenames in os.walk(root_dir):
            dirnames.sort()
            for fn in filenames:
                if not (fn.endswith(".kt") or fn.endswith(".java")):
                    continue
                path = os.path.join(dirpath, fn)
                try:
                    with open(path, encoding="utf-8", errors="replace") as f:
                        raw = f.read()
                except OSError:
                    continue
                if "Binding" not in raw:
                    continue
                text = _strip_comments(raw)
                m = _PACKAGE.search(text)
                pkg = m.group(1) if m else ""
                decl = set(_DECL.findall(text))
                for d in decl:
                    if d in names:
                        declared.setdefault((pkg, d), path)
                if not want:
                    continue
                imported = set()
                for m in _IMPORT.finditer(text):
                    segs = m.group(1).split(".")
                    for i, s in enumerate(segs):
                        if s[:1].isupper():
                            if i > 0 and s in names:
                                wanted.setdefault(s, set()).add(".".join(segs[:i]))
                                if i == len(segs) - 1 and not m.group(3) and not m.group(2):
                                    imported.add(s)
                            break
                body = _IMPORT_OR_PACKAGE_LINE.sub("", text)
                for n in set(_BARE.findall(body)):
                    if n in names and n not in imported and n not in decl:
                        wanted.setdefault(n, set()).add(pkg)
                for q, n in _QUALIFIED.findall(body):
                    if n in names:
                        qp = q[:-1]
                        if qp.split(".")[0] not in ("this", "super", "it"):
                            wanted.setdefault(n, set()).add(qp)
    return wanted, declared


def has_static_bind(path):
    try:
        with open(path, encoding="utf-8", errors="replace") as f:
            text = _strip_comments(f.read())
    except OSError:
        return False
    if path.endswith(".kt"):
        return bool(_KT_STATIC_BIND.search(text))
    return bool(_JAVA_STATIC_BIND.search(text))


# ---------------------------------------------------------------------------------------------

def main():
    if len(sys.argv) != 3:
        sys.exit("usage: bindings.py <top> <app_target>")
    top, target = sys.argv[1], sys.argv[2]
    res = os.path.join(top, "src", "main", "res")
    out_root = os.path.join(target, "generated-sources", "bindings")

    # layouts
    files = {}
    if os.path.isdir(res):
        for d in sorted(os.listdir(res)):
            if not (d == "layout" or d.startswith("layout-")):
                continue
            full = os.path.join(res, d)
            if not os.path.isdir(full):
                continue
            for fn in sorted(os.listdir(full)):
                if fn.endswith(".xml") and not fn.startswith("."):
                    files.setdefault(fn[:-4], []).append((d, os.path.join(full, fn)))
    layouts = {}
    by_class = {}
    for name in sorted(files):
        variants = []
        for d, path in files[name]:
            try:
                v = parse_variant(path, d)
            except ET.ParseError as e:
                warn("cannot parse %s: %s" % (path, e))
                continue
            if v is not None and not v.ignored:  # AGP ignores per file, not per layout name
                variants.append(v)
        if not variants:
            continue
        lay = Layout(name, variants)
        if lay.cls in by_class:
            warn("layouts %s and %s both map to %s; keeping the first"
                 % (by_class[lay.cls].name, name, lay.cls))
            continue
        layouts[name] = lay
        by_class[lay.cls] = lay

    wanted, declared_scan = scan_sources(top, set(by_class))

    declared_cache = {}

    def declared_path(pkg, cls):
        key = (pkg, cls)
        if key not in declared_cache:
            found = None
            rel = pkg.replace(".", os.sep)
            for base in (os.path.join(top, "src", "main", "java"), os.path.join(top, "stubs", "java")):
                for ext in (".java", ".kt"):
                    p = os.path.join(base, rel, cls + ext)
                    if os.path.isfile(p):
                        found = p
                        break
                if found:
                    break
            declared_cache[key] = found or declared_scan.get(key)
        return declared_cache[key]

    bind_cache = {}

    def declared_with_bind(pkg, cls):
        p = declared_path(pkg, cls)
        if p is None:
            return False
        if p not in bind_cache:
            bind_cache[p] = has_static_bind(p)
        return bind_cache[p]

    gen = set()
    for cls, pkgs in wanted.items():
        for p in pkgs:
            if p and declared_path(p, cls) is None:
                gen.add((p, cls))

    # hand-written declarations with a static bind(View), per class, for includes
    def other_declared(cls):
        pkgs = set(wanted.get(cls, ()))
        pkgs |= {p for (p, c) in declared_scan if c == cls}
        return sorted(p for p in pkgs if declared_with_bind(p, cls))

    def resolve_include(pkg, lay_name):
        """-> (ref or None, package to generate in or None)"""
        inc = layouts.get(lay_name)
        if inc is None:
            return None, None
        cls = inc.cls
        if (pkg, cls) in gen or declared_with_bind(pkg, cls):
            return (pkg, (cls,)), None
        others = sorted(p for (p, c) in gen if c == cls)
        if others:
            return (others[0], (cls,)), None
        hand = other_declared(cls)
        if hand:
            return (hand[0], (cls,)), None
        if declared_path(pkg, cls) is not None:
            return None, None
        return (pkg, (cls,)), pkg

    # dependencies of includes, to a fixpoint
    changed = True
    while changed:
        changed = False
        for pkg, cls in sorted(gen):
            for b in by_class[cls].bindings:
                if b.form == "binder":
                    _, need = resolve_include(pkg, b.layout)
                    if need is not None:
                        gen.add((need, layouts[b.layout].cls))
                        changed = True
    outputs = {}
    for pkg, cls in sorted(gen):
        lay = by_class[cls]
        inc_types = {}
        for b in lay.bindings:
            if b.form == "binder" and b.layout not in inc_types:
                inc_types[b.layout] = resolve_include(pkg, b.layout)[0]
        rel = os.path.join(*(pkg.split(".") + [cls + ".java"]))
        outputs[os.path.join(out_root, rel)] = render(lay, pkg, inc_types)

    written = 0
    for path, text in outputs.items():
        data = text.encode("utf-8")
        try:
            with open(path, "rb") as f:
                if f.read() == data:
                    continue
        except OSError:
            pass
        os.makedirs(os.path.dirname(path), exist_ok=True)
        tmp = path + ".tmp"
        with open(tmp, "wb") as f:
            f.write(data)
        os.replace(tmp, path)
        written += 1

    deleted = 0
    if os.path.isdir(out_root):
        for dirpath, dirnames, filenames in os.walk(out_root, topdown=False):
            for fn in filenames:
                p = os.path.join(dirpath, fn)
                if p not in outputs:
                    os.remove(p)
                    deleted += 1
            if dirpath != out_root and not os.listdir(dirpath):
                os.rmdir(dirpath)
    print("bindings: %d classes from %d layouts (%d written, %d deleted)"
          % (len(outputs), len(layouts), written, deleted))


if __name__ == "__main__":
    main()
