#!/usr/bin/env python3
"""Flatten an Android (AndroidX) dependency graph into a locked Maven fragment.

Developer-time helper, not run by the build.  Python 3 standard library only.

    python3 tools/lock-android-deps.py tools/android-deps.seeds \
        tools/android-test-deps.seeds > fragment.xml

Why: plain Maven cannot resolve AndroidX graphs as published (exact-version
ranges such as [1.13.0] clash under nearest-wins, some POMs reference AARs
without <type>aar</type>, KMP root artifacts are near-empty and point at
-android variants).  So the build declares every AAR and jar of the graph at
one exact version, with the right <type>, and with a '*:*' exclusion on each.

Resolution is Gradle-like: the highest requested version of each
group:artifact wins across the whole graph, repeated until stable (a newer
version can bring other dependencies, and only dependencies of the selected
versions count).  Followed: compile and runtime scopes (Gradle publishes
`implementation` as runtime; they are flattened to compile); skipped:
test/provided/system/import scopes and optional dependencies.  POM
<exclusions> are honoured per path (a module is left out only when every path
to it excludes it).  Parent POMs, ${properties}, <dependencyManagement> and
imported BOMs are handled.  For POMs written by Gradle (marked
"published-with-gradle-metadata") the POM's own <dependencyManagement> entries
(and imported platform BOMs) are applied as version constraints, as Gradle
does with the module metadata: they raise the version of a module that is in
the graph anyway but never add one (this keeps AndroidX atomic groups aligned).

Version ranges: '[1.2.3]' and '[1.0,2.0)' request their lower bound (the
highest request of the graph wins anyway); a range without a lower bound
requests the highest version served inside it.  Selected versions outside a
requested range are reported on stderr.

Seeds files: one coordinate per line, '#' starts a comment.
    group:artifact:version    the version; if that version is not served the
                              newest stable served one is used (reported)
    group:artifact            newest stable version served
    ?group:artifact[:version] only if nothing else pulls it in (else dropped)
    !group:artifact:version   infrastructure seed (test file): resolved with
                              the graph, but it and the jars reachable only
                              through it are left out of the output; AARs it
                              brings ARE listed (Maven does not put AARs on a
                              class path by itself)
The first file is the main graph, the others the test graph.  The test graph
is resolved together with the main seeds (as Gradle's test class path
includes the main one); its entries that are not in the main graph are listed
with <scope>test</scope>.  Always left out: junit:junit and org.robolectric:*
(add more with --exclude GROUP:ARTIFACT, '*' allowed) and, for the test list,
whatever is reachable only through them.

Packaging: 'aar' gives <type>aar</type>; jar/bundle/missing give a jar (no
<type>).  Every listed artifact is checked with a HEAD request (.aar or .jar;
for packaging 'pom', .aar then .jar); artifacts with neither file are left
out (reported).

Output (stdout): <dependency> elements WITHOUT the outer <dependencies> tag
(pass --wrap to get it).  Report on stderr.

Environment: LOCK_REPO (default https://repo.maven.apache.org/maven2),
LOCK_CACHE (default ~/.cache/lock-android-deps; delete it to refetch).
"""

import argparse
import concurrent.futures
import fnmatch
import hashlib
import json
import os
import re
import sys
import threading
import urllib.error
import urllib.request
import xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.environ.get("LOCK_REPO", "https://repo.maven.apache.org/maven2").rstrip("/")
CACHE = os.path.expanduser(os.environ.get("LOCK_CACHE", "~/.cache/lock-android-deps"))
DEFAULT_EXCLUDES = ["junit:junit", "org.robolectric:*"]
FOLLOW_SCOPES = {"", "compile", "runtime"}
GRADLE_MARK = "published-with-gradle-metadata"

# ---------------------------------------------------------------- reporting

WARNINGS = []


def log(msg):
    print(msg, file=sys.stderr, flush=True)


def warn(msg):
    WARNINGS.append(msg)
    log("warning: " + msg)


# ---------------------------------------------------------------- fetching

_pool = concurrent.futures.ThreadPoolExecutor(max_workers=12)
_futures = {}
_flock = threading.Lock()
_heads = None
_hlock = threading.Lock()


def _cache_file(path):
    return os.path.join(CACHE, "files", path)


def _download(path):
    """Return bytes of REPO/path, or None on 404 (both cached on disk)."""
    cf = _cache_file(path)
    if os.path.exists(cf):
        with open(cf, "rb") as f:
            return f.read()
    if os.path.exists(cf + ".404"):
        return None
    url = REPO + "/" + path
    data = None
    for attempt in range(4):
        try:
            with urllib.request.urlopen(urllib.request.Request(
                    url, headers={"User-Agent": "lock-android-deps"}), timeout=60) as r:
                data = r.read()
            break
        except urllib.error.HTTPError as e:
            if e.code == 404:
                break
            if attempt == 3:
                raise
        except (urllib.error.URLError, OSError):
            if attempt == 3:
                raise
    os.makedirs(os.path.dirname(cf), exist_ok=True)
    if data is None:
        if not path.endswith("maven-metadata.xml"):  # metadata changes; do not cache misses
            open(cf + ".404", "w").close()
        return None
    if path.endswith("maven-metadata.xml"):
        return data  # never cache metadata: it lists new releases
    tmp = cf + ".tmp%d" % threading.get_ident()
    with open(tmp, "wb") as f:
        f.write(data)
    os.replace(tmp, cf)
    return data


def _future(path):
    with _flock:
        fut = _futures.get(path)
        if fut is None:
            fut = _futures[path] = _pool.submit(_download, path)
        return fut


def fetch(path):
    return _future(path).result()


def prefetch(path):
    _future(path)


def exists(path):
    """HEAD request, cached in CACHE/heads.json."""
    global _heads
    with _hlock:
        if _heads is None:
            try:
                with open(os.path.join(CACHE, "heads.json")) as f:
                    _heads = json.load(f)
            except (OSError, ValueError):
                _heads = {}
        if path in _heads:
            return _heads[path]
    ok = False
    for attempt in range(4):
        try:
            req = urllib.request.Request(REPO + "/" + path, method="HEAD",
                                         headers={"User-Agent": "lock-android-deps"})
            with urllib.request.urlopen(req, timeout=60) as r:
                ok = r.status == 200
            break
        except urllib.error.HTTPError as e:
            if e.code == 404:
                break
            if attempt == 3:
                raise
        except (urllib.error.URLError, OSError):
            if attempt == 3:
                raise
    with _hlock:
        _heads[path] = ok
    return ok


def save_heads():
    if _heads is not None:
        os.makedirs(CACHE, exist_ok=True)
        tmp = os.path.join(CACHE, "heads.json.tmp")
        with open(tmp, "w") as f:
            json.dump(_heads, f, indent=0, sort_keys=True)
        os.replace(tmp, os.path.join(CACHE, "heads.json"))


def gpath(g, a):
    return g.replace(".", "/") + "/" + a


def pom_path(g, a, v):
    return "%s/%s/%s-%s.pom" % (gpath(g, a), v, a, v)


def file_path(g, a, v, ext):
    return "%s/%s/%s-%s.%s" % (gpath(g, a), v, a, v, ext)


# ---------------------------------------------------------------- versions

_QUAL = {"dev": -5, "alpha": -4, "a": -4, "beta": -3, "b": -3, "milestone": -2,
         "m": -2, "rc": -1, "cr": -1, "snapshot": 0, "final": 1, "ga": 1,
         "release": 1, "sp": 2}


def _vparts(v):
    return [p for p in re.split(r"[.\-_+]|(?<=\d)(?=\D)|(?<=\D)(?=\d)", v.lower()) if p]


def vcmp(x, y):
    """Gradle-like version comparison."""
    px, py = _vparts(x), _vparts(y)
    for a, b in zip(px, py):
        if a == b:
            continue
        an, bn = a.isdigit(), b.isdigit()
        if an and bn:
            return (int(a) > int(b)) - (int(a) < int(b))
        if an != bn:
            return 1 if an else -1
        qa, qb = _QUAL.get(a), _QUAL.get(b)
        if qa is not None and qb is not None:
            return (qa > qb) - (qa < qb)
        if qa is not None or qb is not None:  # unknown strings sort between dev and rc
            qa = -1.5 if qa is None else qa
            qb = -1.5 if qb is None else qb
            return (qa > qb) - (qa < qb)
        return (a > b) - (a < b)
    if len(px) == len(py):
        return 0
    longer, sign = (px, 1) if len(px) > len(py) else (py, -1)
    extra = longer[min(len(px), len(py))]
    if extra.isdigit() or _QUAL.get(extra, -1) > 0:
        return sign
    return -sign


class V(str):
    def __lt__(self, o):
        return vcmp(self, o) < 0

    def __gt__(self, o):
        return vcmp(self, o) > 0


def vmax(vs):
    return max((V(v) for v in vs), default=None)


UNSTABLE = re.compile(r"(alpha|beta|rc|dev|snapshot|preview|eap|cr\d|-m\d|\.m\d|milestone)", re.I)


def is_stable(v):
    return not UNSTABLE.search(v)


def served_versions(g, a):
    data = fetch("%s/maven-metadata.xml" % gpath(g, a))
    if not data:
        return []
    try:
        root = ET.fromstring(data)
    except ET.ParseError:
        return []
    return [e.text.strip() for e in root.iter("version") if e.text]


def newest_stable(g, a, prefix=None):
    vs = [v for v in served_versions(g, a) if is_stable(v)
          and (prefix is None or v == prefix or v.startswith(prefix + "."))]
    for v in sorted(vs, key=V, reverse=True):
        if fetch(pom_path(g, a, v)) is not None:
            return v
    return None


def parse_range(spec):
    """Return (lower, lower_inclusive, upper, upper_inclusive) of the first
    range in spec, or None if spec is a plain version."""
    spec = spec.strip()
    if not spec or spec[0] not in "[(":
        return None
    m = re.match(r"([\[(])\s*([^,\])]*)\s*(?:,\s*([^\])]*))?\s*([\])])", spec)
    if not m:
        return None
    lo, hi = m.group(2).strip(), m.group(3)
    if hi is None:  # [1.2.3]
        return lo, True, lo, True
    return lo or None, m.group(1) == "[", hi.strip() or None, m.group(4) == "]"


def in_range(v, rng):
    lo, loi, hi, hii = rng
    if lo:
        c = vcmp(v, lo)
        if c < 0 or (c == 0 and not loi):
            return False
    if hi:
        c = vcmp(v, hi)
        if c > 0 or (c == 0 and not hii):
            return False
    return True


def requested_version(g, a, spec):
    """The version a dependency spec requests (see module doc)."""
    rng = parse_range(spec)
    if rng is None:
        return spec.strip()
    lo, loi, hi, hii = rng
    if lo and loi:
        return lo
    cands = [v for v in served_versions(g, a) if in_range(v, rng)]
    stable = [v for v in cands if is_stable(v)] or cands
    if stable:
        return str(vmax(stable))
    warn("no served version of %s:%s in %s" % (g, a, spec))
    return lo or hi


# ---------------------------------------------------------------- POMs


def _strip_ns(root):
    for el in root.iter():
        if isinstance(el.tag, str) and "}" in el.tag:
            el.tag = el.tag.split("}", 1)[1]
    return root


def _t(el, name, default=""):
    if el is None:
        return default
    c = el.find(name)
    if c is None or c.text is None:
        return default
    return c.text.strip()


def _parse_deps(parent):
    out = []
    if parent is None:
        return out
    for d in parent.findall("dependency"):
        excl = []
        ex = d.find("exclusions")
        if ex is not None:
            for e in ex.findall("exclusion"):
                excl.append((_t(e, "groupId", "*"), _t(e, "artifactId", "*")))
        out.append({"g": _t(d, "groupId"), "a": _t(d, "artifactId"),
                    "v": _t(d, "version"), "type": _t(d, "type", "jar"),
                    "classifier": _t(d, "classifier"), "scope": _t(d, "scope"),
                    "optional": _t(d, "optional"), "excl": excl})
    return out


_raw = {}


def raw_pom(g, a, v):
    key = (g, a, v)
    if key in _raw:
        return _raw[key]
    data = fetch(pom_path(g, a, v))
    if data is None:
        _raw[key] = None
        return None
    text = data.decode("utf-8", "replace")
    try:
        root = _strip_ns(ET.fromstring(data))
    except ET.ParseError:
        # a few old POMs have stray entities or bytes
        cleaned = re.sub(r"&(?!(amp|lt|gt|quot|apos|#\d+|#x[0-9a-fA-F]+);)", "&amp;", text)
        cleaned = re.sub(r"^\s*<\?xml[^>]*\?>", "", cleaned)
        root = _strip_ns(ET.fromstring(cleaned))
    par = root.find("parent")
    parent = None
    if par is not None:
        parent = (_t(par, "groupId"), _t(par, "artifactId"), _t(par, "version"))
    props = {}
    pe = root.find("properties")
    if pe is not None:
        for p in pe:
            if isinstance(p.tag, str):
                props[p.tag] = (p.text or "").strip()
    dm = root.find("dependencyManagement")
    model = {
        "groupId": _t(root, "groupId") or (parent[0] if parent else g),
        "artifactId": _t(root, "artifactId") or a,
        "version": _t(root, "version") or (parent[2] if parent else v),
        "packaging": _t(root, "packaging", "jar"),
        "parent": parent,
        "props": props,
        "dm": _parse_deps(dm.find("dependencies") if dm is not None else None),
        "deps": _parse_deps(root.find("dependencies")),
        "gradle": GRADLE_MARK in text,
    }
    _raw[key] = model
    if parent:
        prefetch(pom_path(*parent))
    for d in model["deps"]:
        if d["g"] and d["v"] and "$" not in d["g"] + d["v"] and parse_range(d["v"]) is None:
            prefetch(pom_path(d["g"], d["a"], d["v"]))
    return model


_PROP = re.compile(r"\$\{([^}]+)\}")


def interp(s, props):
    for _ in range(12):
        n = _PROP.sub(lambda m: props.get(m.group(1), m.group(0)), s)
        if n == s:
            break
        s = n
    return s


_eff = {}


def effective(g, a, v, depth=0):
    """Effective model: dict with packaging, deps (list of dicts, versions
    filled and interpolated), dm (dict (g,a)->dep), constraints, gradle."""
    key = (g, a, v)
    if key in _eff:
        return _eff[key]
    if depth > 20:
        raise RuntimeError("parent/import cycle at %s:%s:%s" % key)
    chain = []
    cur = raw_pom(g, a, v)
    if cur is None:
        _eff[key] = None
        return None
    chain.append(cur)
    seen = {key}
    while cur["parent"]:
        pk = cur["parent"]
        if pk in seen:
            break
        seen.add(pk)
        p = raw_pom(*pk)
        if p is None:
            warn("parent POM %s:%s:%s of %s:%s:%s not served" % (pk + key))
            break
        chain.append(p)
        cur = p
    me = chain[0]
    # properties: root ancestor first, child overrides
    props = {}
    for m in reversed(chain):
        props.update(m["props"])
    props.update({
        "project.groupId": me["groupId"], "pom.groupId": me["groupId"], "groupId": me["groupId"],
        "project.artifactId": me["artifactId"], "pom.artifactId": me["artifactId"],
        "project.version": me["version"], "pom.version": me["version"], "version": me["version"],
    })
    if me["parent"]:
        props.update({"project.parent.groupId": me["parent"][0],
                      "project.parent.artifactId": me["parent"][1],
                      "project.parent.version": me["parent"][2],
                      "parent.version": me["parent"][2]})

    def idep(d):
        n = dict(d)
        for k in ("g", "a", "v", "type", "classifier", "scope", "optional"):
            n[k] = interp(n[k], props)
        return n

    # dependencyManagement: explicit entries (child wins), then imports
    dm = {}
    imports = []
    for m in chain:
        for d in m["dm"]:
            d = idep(d)
            if d["scope"] == "import" and d["type"] == "pom":
                imports.append(d)
                continue
            dm.setdefault((d["g"], d["a"]), d)
    for d in imports:
        if not d["v"]:
            continue
        bom = effective(d["g"], d["a"], requested_version(d["g"], d["a"], d["v"]), depth + 1)
        if bom is None:
            warn("imported BOM %s:%s:%s not served (from %s:%s:%s)" % ((d["g"], d["a"], d["v"]) + key))
            continue
        for k, bd in bom["dm"].items():
            dm.setdefault(k, bd)
    # dependencies: inherited, child overrides by (g,a,type,classifier)
    deps = {}
    for m in reversed(chain):
        for d in m["deps"]:
            d = idep(d)
            deps[(d["g"], d["a"], d["type"], d["classifier"])] = d
    out = []
    for d in deps.values():
        mg = dm.get((d["g"], d["a"]))
        if not d["v"] and mg:
            d["v"] = mg["v"]
        if not d["scope"] and mg and mg["scope"]:
            d["scope"] = mg["scope"]
        out.append(d)
    # Gradle constraints: this POM's own dependencyManagement (not parents')
    constraints = []
    if me["gradle"]:
        for d in me["dm"]:
            d = idep(d)
            if d["scope"] == "import" and d["type"] == "pom":
                bom = effective(d["g"], d["a"], requested_version(d["g"], d["a"], d["v"]), depth + 1) if d["v"] else None
                if bom:
                    constraints += [(bd["g"], bd["a"], bd["v"]) for bd in bom["dm"].values() if bd["v"]]
            elif d["v"]:
                constraints.append((d["g"], d["a"], d["v"]))
    res = {"packaging": interp(me["packaging"], props) or "jar", "deps": out, "dm": dm,
           "constraints": constraints, "gradle": me["gradle"]}
    _eff[key] = res
    return res


# ---------------------------------------------------------------- resolution


def excluded(g, a, excl):
    for eg, ea in excl:
        if (eg == "*" or eg == g) and (ea == "*" or ea == a):
            return True
    return False


class Graph:
    def __init__(self):
        self.sel = {}          # (g,a) -> version
        self.edges = defaultdict(set)  # (g,a) -> {(g,a)}
        self.requests = {}     # (g,a) -> {version: [requester strings]}
        self.ranges = []       # (requester, (g,a), spec)
        self.packaging = {}


def resolve(seeds, label):
    """seeds: list of (g, a, v).  Returns Graph."""
    sel = {}
    for it in range(60):
        G = Graph()
        reqs = defaultdict(lambda: defaultdict(list))
        cons = defaultdict(set)
        seen = {}
        queue = []
        for g, a, v in seeds:
            reqs[(g, a)][v].append("<seed>")
            queue.append(((g, a), frozenset()))
        while queue:
            ga, ex = queue.pop()
            if ga in seen:
                nex = seen[ga] & ex
                if nex == seen[ga]:
                    continue
                seen[ga] = nex
                ex = nex
            else:
                seen[ga] = ex
            v = sel.get(ga) or str(vmax(reqs[ga].keys()))
            eff = effective(ga[0], ga[1], v)
            if eff is None:
                warn("[%s] POM %s:%s:%s not served; its dependencies are unknown" % (label, ga[0], ga[1], v))
                continue
            G.packaging[ga] = eff["packaging"]
            for cg, ca, cv in eff["constraints"]:
                if "$" not in cv:
                    cons[(cg, ca)].add(requested_version(cg, ca, cv))
            me = "%s:%s:%s" % (ga[0], ga[1], v)
            for d in eff["deps"]:
                if d["scope"] not in FOLLOW_SCOPES or d["optional"] == "true":
                    continue
                if not d["g"] or not d["a"] or "$" in d["g"] + d["a"]:
                    warn("[%s] unusable dependency %r in %s" % (label, d, me))
                    continue
                dga = (d["g"], d["a"])
                if excluded(d["g"], d["a"], ex):
                    continue
                if not d["v"] or "$" in d["v"]:
                    warn("[%s] %s: no version for %s:%s (%r)" % (label, me, d["g"], d["a"], d["v"]))
                    continue
                if d["classifier"]:
                    warn("[%s] %s: dependency %s:%s has classifier %s (listed without it)"
                         % (label, me, d["g"], d["a"], d["classifier"]))
                rv = requested_version(d["g"], d["a"], d["v"])
                if parse_range(d["v"]) is not None:
                    G.ranges.append((me, dga, d["v"]))
                reqs[dga][rv].append(me)
                G.edges[ga].add(dga)
                queue.append((dga, ex | frozenset(d["excl"])))
        # like the Kotlin Gradle plugin (kotlin.stdlib.jdk.variants.version.alignment):
        # kotlin-stdlib-jdk7/-jdk8 follow kotlin-stdlib
        std = ("org.jetbrains.kotlin", "kotlin-stdlib")
        if std in seen:
            for art in ("kotlin-stdlib-jdk7", "kotlin-stdlib-jdk8"):
                if ("org.jetbrains.kotlin", art) in seen:
                    cons[("org.jetbrains.kotlin", art)].add(str(vmax(reqs[std].keys())))
        new = {}
        for ga in seen:
            cands = set(reqs[ga].keys()) | cons.get(ga, set())
            new[ga] = str(vmax(cands))
        G.requests = reqs
        if new == sel:
            G.sel = sel
            log("[%s] resolved %d modules in %d passes" % (label, len(sel), it + 1))
            return G
        if it >= 30:  # guard against oscillation: never go down any more
            for ga, v in sel.items():
                if ga in new and V(v) > V(new[ga]):
                    new[ga] = v
        sel = new
    raise RuntimeError("[%s] resolution did not converge" % label)


# ---------------------------------------------------------------- seeds


def read_seeds(path):
    out = []
    with open(path) as f:
        for n, line in enumerate(f, 1):
            line = line.split("#", 1)[0].strip()
            if not line:
                continue
            flag = ""
            if line[0] in "?!":
                flag, line = line[0], line[1:].strip()
            parts = line.split(":")
            if len(parts) not in (2, 3):
                sys.exit("%s:%d: expected group:artifact[:version], got %r" % (path, n, line))
            out.append((flag, parts[0], parts[1], parts[2] if len(parts) == 3 else ""))
    return out


def check_seeds(seeds, where):
    """Make every seed version served; returns list of (flag, g, a, v)."""
    out = []
    for flag, g, a, v in seeds:
        for x in [v] if v else []:
            prefetch(pom_path(g, a, x))
    for flag, g, a, v in seeds:
        if v and fetch(pom_path(g, a, v)) is not None:
            out.append((flag, g, a, v))
            continue
        nv = newest_stable(g, a)
        if nv is None:
            warn("SEED DROPPED (%s): %s:%s%s is not served at all" % (where, g, a, ":" + v if v else ""))
            continue
        if v:
            warn("SEED CHANGED (%s): %s:%s %s is not served, using newest stable served %s" % (where, g, a, v, nv))
        else:
            log("seed %s:%s -> newest stable served %s" % (g, a, nv))
        out.append((flag, g, a, nv))
    return out


# ---------------------------------------------------------------- output


def artifact_type(g, a, v, packaging):
    """'aar', 'jar' or None (no artifact)."""
    if packaging == "aar":
        if exists(file_path(g, a, v, "aar")):
            return "aar"
        warn("%s:%s:%s has packaging aar but no .aar" % (g, a, v))
        return "jar" if exists(file_path(g, a, v, "jar")) else None
    if packaging in ("jar", "bundle", "", "maven-plugin", "eclipse-plugin", "orbit"):
        if exists(file_path(g, a, v, "jar")):
            return "jar"
        if exists(file_path(g, a, v, "aar")):
            warn("%s:%s:%s has packaging %s but only an .aar" % (g, a, v, packaging))
            return "aar"
        return None
    # pom or anything else: look at what is there
    if exists(file_path(g, a, v, "aar")):
        return "aar"
    if exists(file_path(g, a, v, "jar")):
        return "jar"
    return None


def dep_xml(g, a, v, typ, scope):
    lines = ["<dependency>",
             "  <groupId>%s</groupId>" % g,
             "  <artifactId>%s</artifactId>" % a,
             "  <version>%s</version>" % v]
    if typ == "aar":
        lines.append("  <type>aar</type>")
    if scope:
        lines.append("  <scope>%s</scope>" % scope)
    lines += ["  <exclusions>",
              "    <exclusion>",
              "      <groupId>*</groupId>",
              "      <artifactId>*</artifactId>",
              "    </exclusion>",
              "  </exclusions>",
              "</dependency>"]
    return lines


def closure(edges, roots, stop):
    out, stack = set(), list(roots)
    while stack:
        ga = stack.pop()
        if ga in out or stop(ga):
            continue
        out.add(ga)
        stack.extend(edges.get(ga, ()))
    return out


def report_ranges(G, label):
    for req, ga, spec in G.ranges:
        v = G.sel.get(ga)
        rng = parse_range(spec)
        if v and rng and not in_range(v, rng):
            warn("[%s] %s asks %s:%s %s, graph selects %s" % (label, req, ga[0], ga[1], spec, v))


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    ap.add_argument("main_seeds")
    ap.add_argument("test_seeds", nargs="*")
    ap.add_argument("--wrap", action="store_true", help="wrap in <dependencies>")
    ap.add_argument("--exclude", action="append", default=[],
                    help="group:artifact pattern to leave out ('*' allowed); repeatable")
    ap.add_argument("--quiet-ranges", action="store_true",
                    help="do not report selected versions outside requested ranges")
    args = ap.parse_args()
    patterns = DEFAULT_EXCLUDES + args.exclude

    def is_excl(ga):
        s = "%s:%s" % ga
        return any(fnmatch.fnmatchcase(s, p) for p in patterns)

    main_seeds = check_seeds(read_seeds(args.main_seeds), args.main_seeds)
    test_seeds = []
    for p in args.test_seeds:
        test_seeds += check_seeds(read_seeds(p), p)

    # main graph; '?' seeds only if nothing else pulls them
    hard = [(g, a, v) for f, g, a, v in main_seeds if f != "?"]
    Gm = resolve(hard, "main")
    opt = [(g, a, v) for f, g, a, v in main_seeds if f == "?"]
    for g, a, v in opt:
        if (g, a) in Gm.sel:
            log("optional seed %s:%s not needed: graph already has %s" % (g, a, Gm.sel[(g, a)]))
    opt = [s for s in opt if (s[0], s[1]) not in Gm.sel]
    if opt:
        for g, a, v in opt:
            log("optional seed %s:%s:%s added (not pulled by the others)" % (g, a, v))
        Gm = resolve(hard + opt, "main")
    if not args.quiet_ranges:
        report_ranges(Gm, "main")
    main_ga = set(Gm.sel)
    for g, a, v in hard:
        got = Gm.sel.get((g, a))
        if got and got != v:
            by = sorted(r for r in Gm.requests[(g, a)].get(got, []) if r != "<seed>")
            log("note: seed %s:%s:%s raised to %s by the graph (%s)"
                % (g, a, v, got, ", ".join(by[:4]) or "constraint"))

    # test graph: main seeds + test seeds + infrastructure seeds
    Gt = None
    if test_seeds:
        tseeds = [(g, a, v) for f, g, a, v in test_seeds]
        Gt = resolve(hard + opt + tseeds, "test")
        if not args.quiet_ranges:
            report_ranges(Gt, "test")
        infra = {(g, a) for f, g, a, v in test_seeds if f == "!"}
        plain = [(g, a) for f, g, a, v in test_seeds if f != "!"]
        from_infra = closure(Gt.edges, infra, lambda ga: False)
        infra_aars = {ga for ga in from_infra if Gt.packaging.get(ga) == "aar" and not is_excl(ga)}
        stop = lambda ga: is_excl(ga) or ga in infra
        test_ga = closure(Gt.edges, plain + sorted(infra_aars), stop) - main_ga
        Gp = resolve(hard + opt + [(g, a, v) for f, g, a, v in test_seeds if f != "!"],
                     "test without infrastructure") if infra else Gt
        for ga in sorted(main_ga & set(Gt.sel)):
            if V(Gt.sel[ga]) > V(Gm.sel[ga]):
                msg = ("test graph wants %s:%s %s, main graph locks %s (kept %s)"
                       % (ga + (Gt.sel[ga], Gm.sel[ga], Gm.sel[ga])))
                if ga in Gp.sel and V(Gp.sel[ga]) > V(Gm.sel[ga]):
                    warn(msg)
                else:
                    log("note: " + msg + " -- only through the infrastructure seeds")
    else:
        test_ga = set()

    # check artifacts, in parallel
    todo = [(ga, Gm.sel[ga], Gm.packaging.get(ga, "jar")) for ga in sorted(main_ga) if not is_excl(ga)]
    todo += [(ga, Gt.sel[ga], Gt.packaging.get(ga, "jar")) for ga in sorted(test_ga)]
    types = list(_pool.map(lambda t: artifact_type(t[0][0], t[0][1], t[1], t[2]), todo))
    save_heads()

    out = []
    if args.wrap:
        out.append("<dependencies>")
    n_main = n_test = 0
    out.append("<!-- Generated by tools/lock-android-deps.py from %s; do not edit by hand. -->"
               % " ".join(os.path.basename(p) for p in [args.main_seeds] + args.test_seeds))
    out.append("<!-- main: compile class path -->")
    skipped = []
    for (ga, v, pk), typ in zip(todo, types):
        if ga not in main_ga:
            continue
        if typ is None:
            skipped.append("%s:%s:%s (packaging %s)" % (ga + (v, pk)))
            continue
        out += dep_xml(ga[0], ga[1], v, typ, None)
        n_main += 1
    if test_ga:
        out.append("<!-- test only -->")
    for (ga, v, pk), typ in zip(todo, types):
        if ga in main_ga:
            continue
        if typ is None:
            skipped.append("%s:%s:%s (packaging %s)" % (ga + (v, pk)))
            continue
        out += dep_xml(ga[0], ga[1], v, typ, "test")
        n_test += 1
    if args.wrap:
        out.append("</dependencies>")
    body = "\n".join(("  " + l if args.wrap and l not in ("<dependencies>", "</dependencies>") else l)
                     for l in out)
    sys.stdout.write(body + "\n")
    for s in skipped:
        log("left out (no .aar or .jar served): " + s)
    log("entries: %d main + %d test = %d; %d warnings"
        % (n_main, n_test, n_main + n_test, len(WARNINGS)))
    _pool.shutdown(wait=False)


if __name__ == "__main__":
    main()
