/*
 * ResCompat - rewrite aapt2-era Android library res/ directories (AndroidX, Material, ...)
 * into a form Debian's aapt v1 ("aapt package") accepts, without changing any resource's
 * identity (no resource, styleable or attr disappears or is renamed, so precompiled
 * R.styleable.* indices / R fields of library code stay valid).
 *
 * JDK 17 only, single file:
 *
 *   java tools/ResCompat.java <out-root> <res-dir> [<res-dir> ...]
 *
 * Each <res-dir> may be either
 *   - a plain path D: the output goes to <out-root>/<name>, where <name> is derived from D's
 *     last two path components plus a short hash of D's canonical path
 *     (e.g. /x/material-1.14.0/res -> <out-root>/material-1.14.0_res-1a2b3c4d), or
 *   - a pair  D=OUT : the output goes to exactly OUT (out-root is then ignored for it);
 *     an argument containing '=' that is itself an existing directory counts as a plain D.
 * Every D must be an existing directory (an AAR without res/ must simply not be passed).
 * For every input one line "D<TAB>OUT" is printed on stdout (in argument order), so a shell
 * script can build its "-S OUT" list from it.  Warnings / progress go to stderr.
 * Exit code 0 on success, 1 on a fatal problem, 2 on bad usage.
 *
 * Incremental: next to each output directory OUT a stamp file OUT.rescompat-stamp holds a
 * fingerprint (tool version, every input file's path/size/mtime, the global macro table).
 * If it matches, the input is skipped.  Otherwise OUT is deleted and regenerated.
 * (The stamp lives beside OUT, not inside it, so aapt never sees it.)  Inputs are converted
 * in parallel.  Order of -S options / overlay priority is the caller's business.
 *
 * Only *.xml files outside res/raw* are rewritten (string level, via a small lossless XML
 * tokenizer: everything not touched - text, whitespace, entities, CDATA, \' escapes,
 * xliff:g, <b> styled text, comments - is written back byte for byte).  Every other file
 * is copied unchanged.  Files are handled as ISO-8859-1 char-per-byte, so bytes round-trip
 * exactly whatever the real encoding; a file the tokenizer cannot parse is copied unchanged
 * with a warning on stderr.
 *
 * Constructs handled (aapt1 error in parentheses):
 *  1. <macro name="x">value</macro> (values): every attribute value / element text that is
 *     exactly "@macro/x" (in any xml file of any input; macros of the same input win, then
 *     any input's) is replaced by the macro's value (recursively); the <macro> elements are
 *     removed.
 *  2. <id name="a"/> inside <resources>  ("Found tag id where item is expected")
 *     -> <item type="id" name="a"/>.
 *  3. <attr name="android:foo" format="..."/> inside <declare-styleable>
 *     ("Attribute ... has already been defined") -> format attribute dropped.
 *  4. Same attr twice in one <declare-styleable> -> the first one is kept.
 *  5. <dimen name="x">30%</dimen> ("Fraction types not allowed")
 *     -> <item type="dimen" format="fraction" name="x">30%</item>
 *     (also <item type="dimen"> holding a fraction without a format).
 *  6. Attribute values exactly "@id/x" in non-values xml (layout, navigation, xml, menu,
 *     drawable, ...) -> "@+id/x" (forward references: "No resource found that matches
 *     the given name").
 *  7. <staging-public-group>, <staging-public-group-final>, <overlayable> -> dropped.
 *     <public-group type=T first-id=N><public name=a/>...</public-group> (aapt1 does not know
 *     public-group) -> <public type=T name=a id=N/> <public type=T name=b id=N+1/> ...
 *  8. res/navigation*\/ -> res/xml*\/ (aapt1 has no "navigation" type); every attribute
 *     value / element text that is exactly "@navigation/x" (or "@+navigation/x") becomes
 *     "@xml/x" in all files.  A name clash with an existing xml file is reported and the
 *     xml file wins.
 *  9. <aapt:attr name="android:drawable">...</aapt:attr> inline resources (aapt2 only; aapt1
 *     would silently compile garbage): each is extracted to a sibling file
 *     <type>[-qual]/<file>__<n>.xml (like aapt2's $<file>__<n>, '$' is not allowed by aapt1)
 *     and replaced by the attribute android:drawable="@<type>/<file>__<n>" on the parent.
 *     This only ADDS resources.
 * 10. <font name="x">@font/y</font> in values (font alias; "Found tag font where item is
 *     expected") -> <item type="font" name="x">@font/y</item>.
 *
 * Out of scope (solved elsewhere): references to framework resources missing from the
 * API-29 framework-res.apk (android:lStar, @android:color/system_*, ...).
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;

public class ResCompat {
    static final String VERSION = "rescompat-5"; // bump whenever the conversion changes (invalidates stamps);
    /** ISO-8859-1 maps every byte to one char: untouched bytes (UTF-8 or not) round-trip exactly */
    static final java.nio.charset.Charset CS = StandardCharsets.ISO_8859_1;
    /**
     * Used both as a cheap substring test for whether a non-values file may hold inline resources,
     * and to check which namespace the prefix of a `*:attr` element is bound to.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    // ------------------------------------------------------------------ lossless XML tree
    static abstract class Node {
        /**
         * Each node appends the text it was parsed from, possibly edited, so writing all nodes in
         * order reproduces the input exactly wherever nothing was changed.
         */
        abstract void write(StringBuilder sb);
    }

    /**
     * isText is true for character data and CDATA, false for comments, PIs and declarations; only
     * text nodes are candidates for reference rewriting and for blank-whitespace removal.
     */
    static final class Raw extends Node { // text, comment, CDATA, PI, doctype
        String raw;
        final boolean isText;
        Raw(String raw, boolean isText) { this.raw = raw; this.isText = isText; }
        void write(StringBuilder sb) { sb.append(raw); }
    }

    /**
     * Group 1 is the attribute name, group 3 a double-quoted value and group 4 a single-quoted
     * one; a value cannot contain its own quote character. For <item name="a" type='id'> it yields
     * name→a and type→id.
     */
    static final Pattern ATTR = Pattern.compile("([^\\s=/>]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

    /**
     * Keeps the start and end tags as raw strings instead of a parsed attribute map; every
     * accessor re-scans start, so each edit goes straight into the text that write emits.
     */
    static final class Elem extends Node {
        String start;           // raw start tag "<name ...>" or "<name .../>"
        String name;
        String end;             // raw end tag, null if self-closing
        List<Node> kids = new ArrayList<>();
        Elem parent;
        String xmlDecl;         // only on a document root: its "<?xml ...?>" declaration, if any

        void write(StringBuilder sb) {
            sb.append(start);
            for (Node k : kids) k.write(sb);
            if (end != null) sb.append(end);
        }

        String str() { StringBuilder sb = new StringBuilder(); write(sb); return sb.toString(); }

        /**
         * Unlike str, omits the element's own tags; it gives the raw content used for macro values
         * and fraction tests.
         */
        String inner() { StringBuilder sb = new StringBuilder(); for (Node k : kids) k.write(sb); return sb.toString(); }

        /** attribute value (raw, entities not decoded), or null */
        String attr(String n) {
            Matcher m = ATTR.matcher(start);
            // Scanning starts right after '<' and the tag name, and each find resumes at the
            // previous match's end, so attributes are visited left to right and the first one
            // named n wins.
            int from = 1 + name.length();
            while (m.find(from)) {
                // An empty value such as a="" returns "" rather than null, because group 3 still
                // matches.
                if (m.group(1).equals(n)) return m.group(3) != null ? m.group(3) : m.group(4);
                from = m.end();
            }
            return null;
        }

        /** all attributes, in order: {name, rawValue, quote} */
        List<String[]> attrs() {
            List<String[]> r = new ArrayList<>();
            Matcher m = ATTR.matcher(start);
            int from = 1 + name.length();
            while (m.find(from)) {
                // The third entry records the quote character, so a caller can escape a new value
                // for that same quote before passing it to setAttr.
                r.add(new String[]{m.group(1), m.group(3) != null ? m.group(3) : m.group(4), m.group(3) != null ? "\"" : "'"});
                from = m.end();
            }
            return r;
        }

        void setAttr(String n, String rawValue) {
            Matcher m = ATTR.matcher(start);
            int from = 1 + name.length();
            while (m.find(from)) {
                if (m.group(1).equals(n)) {
                    String q = m.group(3) != null ? "\"" : "'";
                    // Only the quoted value span is replaced, keeping the name, the spacing around
                    // '=' and the original quote: name = 'a' becomes name = 'b'. rawValue is
                    // inserted as is, so escaping it is the caller's job.
                    start = start.substring(0, m.start(2)) + q + rawValue + q + start.substring(m.end(2));
                    return;
                }
                from = m.end();
            }
            // An attribute that is not present is appended with double quotes.
            addAttr(n, rawValue);
        }

        void removeAttr(String n) {
            Matcher m = ATTR.matcher(start);
            int from = 1 + name.length();
            while (m.find(from)) {
                if (m.group(1).equals(n)) {
                    int s = m.start();
                    while (s > 0 && Character.isWhitespace(start.charAt(s - 1))) s--;
                    start = start.substring(0, s) + start.substring(m.end());
                    return;
                }
                from = m.end();
            }
        }

        void addAttr(String n, String rawValue) {
            int e = start.endsWith("/>") ? start.length() - 2 : start.length() - 1;
            while (e > 0 && Character.isWhitespace(start.charAt(e - 1))) e--;
            start = start.substring(0, e) + " " + n + "=\"" + rawValue + "\"" + start.substring(e);
        }

        /** rename the element; extra (raw attribute text, e.g. type="id") is inserted right after the name */
        void rename(String newName, String extra) {
            // Everything after the old name is kept. For example <id name="a"/> renamed with
            // type="id" becomes <item type="id" name="a"/>, and </dimen> becomes </item> with its
            // trailing part kept.
            start = "<" + newName + (extra.isEmpty() ? "" : " " + extra) + start.substring(1 + name.length());
            if (end != null) end = "</" + newName + end.substring(2 + name.length());
            name = newName;
        }

        /** namespace URI bound to prefix, searching ancestors */
        String ns(String prefix) {
            // The nearest declaration up the parent chain wins, as in XML scoping. Only prefixed
            // xmlns:prefix declarations are searched, and null means the prefix is unbound.
            for (Elem e = this; e != null; e = e.parent) {
                String v = e.attr("xmlns:" + prefix);
                if (v != null) return v;
            }
            return null;
        }
    }

    static final class Doc {
        /**
         * Holds everything at document level in order: XML declaration, comments, whitespace and
         * the root element.
         */
        List<Node> top = new ArrayList<>();
        Elem root;
        String str() { StringBuilder sb = new StringBuilder(); for (Node n : top) n.write(sb); return sb.toString(); }
    }

    @SuppressWarnings("serial")
    static final class ParseError extends Exception { ParseError(String m) { super(m); } }

    /**
     * Parses in a single pass with a stack of open elements; each token is appended to the
     * innermost open element's kids, or to top when no element is open. Nothing is normalized, so
     * for any input that parses, str() returns exactly the same string.
     */
    static Doc parse(String s) throws ParseError {
        Doc d = new Doc();
        Deque<Elem> stack = new ArrayDeque<>();
        int i = 0, n = s.length();
        while (i < n) {
            List<Node> into = stack.isEmpty() ? d.top : stack.peek().kids;
            int lt = s.indexOf('<', i);
            if (lt != i) {
                // A run of text up to the next '<' (or to the end) becomes one text node, with
                // entities left undecoded.
                int e = lt < 0 ? n : lt;
                into.add(new Raw(s.substring(i, e), true));
                i = e;
                continue;
            }
            if (s.startsWith("<!--", i)) {
                int e = s.indexOf("-->", i + 4);
                if (e < 0) throw new ParseError("unterminated comment");
                into.add(new Raw(s.substring(i, e + 3), false));
                i = e + 3;
            } else if (s.startsWith("<![CDATA[", i)) {
                int e = s.indexOf("]]>", i + 9);
                if (e < 0) throw new ParseError("unterminated CDATA");
                into.add(new Raw(s.substring(i, e + 3), true));
                i = e + 3;
            } else if (s.startsWith("<?", i)) {
                int e = s.indexOf("?>", i + 2);
                if (e < 0) throw new ParseError("unterminated PI");
                into.add(new Raw(s.substring(i, e + 2), false));
                i = e + 2;
            } else if (s.startsWith("<!", i)) {
                // Bracket depth is tracked so that a DOCTYPE internal subset, whose '>' characters
                // sit inside [...], does not end the declaration early.
                int depth = 0, j = i + 2;
                for (; j < n; j++) {
                    char c = s.charAt(j);
                    if (c == '[') depth++;
                    else if (c == ']') depth--;
                    else if (c == '>' && depth <= 0) break;
                }
                if (j >= n) throw new ParseError("unterminated <!");
                into.add(new Raw(s.substring(i, j + 1), false));
                i = j + 1;
            } else if (s.startsWith("</", i)) {
                int e = s.indexOf('>', i);
                if (e < 0) throw new ParseError("unterminated end tag");
                String nm = s.substring(i + 2, e).trim();
                // An end tag must match the innermost open element's name after trimming; anything
                // else is a ParseError, which makes the caller copy the file unchanged.
                if (stack.isEmpty() || !stack.peek().name.equals(nm))
                    throw new ParseError("mismatched </" + nm + ">");
                stack.pop().end = s.substring(i, e + 1);
                i = e + 1;
            } else {
                int j = i + 1;
                char q = 0;
                // Quotes are tracked so that a '>' inside an attribute value, as in <a b="x>y">,
                // does not end the tag.
                for (; j < n; j++) {
                    char c = s.charAt(j);
                    if (q != 0) { if (c == q) q = 0; }
                    else if (c == '"' || c == '\'') q = c;
                    else if (c == '>') break;
                }
                if (j >= n) throw new ParseError("unterminated start tag");
                Elem el = new Elem();
                el.start = s.substring(i, j + 1);
                int k = i + 1;
                while (k < j && !Character.isWhitespace(s.charAt(k)) && s.charAt(k) != '/' && s.charAt(k) != '>') k++;
                el.name = s.substring(i + 1, k);
                el.parent = stack.peek();
                into.add(el);
                // The first top-level element becomes the root; only nodes already in top, that
                // is, ones before the root, are checked for a declaration beginning "<?xml ".
                if (stack.isEmpty() && d.root == null) {
                    d.root = el;
                    for (Node t : d.top)
                        if (t instanceof Raw r && !r.isText && r.raw.startsWith("<?xml ")) el.xmlDecl = r.raw;
                }
                // A tag ending in "/>" is never pushed, so its end stays null and it gets no kids.
                boolean selfClosing = s.charAt(j - 1) == '/';
                if (!selfClosing) stack.push(el);
                i = j + 1;
            }
        }
        // An element left open at end of input is an error, just as a stray end tag is.
        if (!stack.isEmpty()) throw new ParseError("unclosed <" + stack.peek().name + ">");
        return d;
    }

    // ------------------------------------------------------------------ per-run state
    static final class Input {
        Path in, out;
        /**
         * Filled in pass 1 from this input's values files; a later definition of the same name in
         * the same input overwrites an earlier one.
         */
        Map<String, String> macros = new HashMap<>();
    }

    /**
     * Written only during the sequential pass 1 and only read during the parallel conversion.
     * putIfAbsent makes the first definition in argument order win, and the sorted keys make
     * toString, and so macroHash, deterministic.
     */
    static Map<String, String> globalMacros = new TreeMap<>();
    /**
     * Atomic because warn is called from the parallel conversion workers.
     */
    static final java.util.concurrent.atomic.AtomicInteger warnings = new java.util.concurrent.atomic.AtomicInteger();

    static void warn(String s) { warnings.incrementAndGet(); System.err.println("ResCompat: warning: " + s); }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java ResCompat.java <out-root> <res-dir>|<res-dir>=<out-dir> ...");
            System.exit(2);
        }
        long t0 = System.nanoTime();
        Path outRoot = Paths.get(args[0]).toAbsolutePath().normalize();
        List<Input> inputs = new ArrayList<>();
        Set<Path> outs = new HashSet<>();
        for (int a = 1; a < args.length; a++) {
            String arg = args[a];
            Input inp = new Input();
            int eq = arg.indexOf('=');
            // The argument is split at its first '=' only if it is not itself an existing
            // directory; eq > 0 means a leading '=' also leaves it a plain path. "/a/res=/o/x"
            // gives in /a/res and out /o/x.
            if (eq > 0 && !Files.isDirectory(Paths.get(arg))) {
                inp.in = Paths.get(arg.substring(0, eq)).toAbsolutePath().normalize();
                inp.out = Paths.get(arg.substring(eq + 1)).toAbsolutePath().normalize();
            } else {
                inp.in = Paths.get(arg).toAbsolutePath().normalize();
                inp.out = outRoot.resolve(stableName(inp.in));
            }
            // All arguments are checked before anything is written. A shared output is refused
            // because two inputs would then delete and rewrite the same tree concurrently.
            if (!Files.isDirectory(inp.in)) { System.err.println("ResCompat: not a directory: " + inp.in); System.exit(1); }
            if (!outs.add(inp.out)) { System.err.println("ResCompat: duplicate output " + inp.out); System.exit(1); }
            inputs.add(inp);
        }

        // pass 1: file lists + macros
        Map<Input, List<Path>> files = new LinkedHashMap<>();
        for (Input inp : inputs) {
            List<Path> fl = listFiles(inp.in);
            files.put(inp, fl);
            for (Path rel : fl) {
                String type = typeDir(rel);
                // typeDir accepts only files exactly one directory deep, so this picks the *.xml
                // files directly inside values or values-* directories.
                if (type == null || !baseType(type).equals("values") || !rel.toString().endsWith(".xml")) continue;
                byte[] b = Files.readAllBytes(inp.in.resolve(rel));
                // A byte search for "<macro" skips parsing the values files that cannot define a
                // macro.
                if (indexOf(b, "<macro".getBytes(StandardCharsets.US_ASCII)) < 0) continue;
                try {
                    Doc d = parse(new String(b, CS));
                    if (d.root == null) continue;
                    // Only direct children of the root are read; the value is the trimmed raw
                    // inner text, with entities undecoded and any markup kept.
                    for (Node k : d.root.kids)
                        if (k instanceof Elem e && e.name.equals("macro") && e.attr("name") != null) {
                            inp.macros.put(e.attr("name"), e.inner().trim());
                            globalMacros.putIfAbsent(e.attr("name"), e.inner().trim());
                        }
                } catch (ParseError pe) {
                    warn(inp.in.resolve(rel) + ": " + pe.getMessage());
                }
            }
        }
        // Every fingerprint includes this hash, because any input may resolve references through
        // globalMacros; changing any macro anywhere invalidates every stamp.
        String macroHash = sha(globalMacros.toString());

        java.util.concurrent.atomic.AtomicInteger done = new java.util.concurrent.atomic.AtomicInteger(), skipped = new java.util.concurrent.atomic.AtomicInteger();
        List<String> failures = Collections.synchronizedList(new ArrayList<>());
        // Inputs are independent and converted in parallel. Exceptions are collected rather than
        // rethrown, so the other inputs still finish; a failed input has its stamp deleted, so the
        // next run retries it.
        inputs.parallelStream().forEach(inp -> {
            try {
                String fp = fingerprint(inp, files.get(inp), macroHash);
                // For OUT /o/x the stamp is /o/x.rescompat-stamp.
                Path stamp = inp.out.resolveSibling(inp.out.getFileName() + ".rescompat-stamp");
                // Skipping needs the output directory to exist and the stamp to equal the new
                // fingerprint exactly, including its trailing newline.
                if (Files.isDirectory(inp.out) && Files.exists(stamp) && Files.readString(stamp).equals(fp)) {
                    skipped.incrementAndGet();
                    return;
                }
                // The stamp is removed before the tree, so an interrupted run never leaves a
                // matching stamp beside a partial output.
                Files.deleteIfExists(stamp);
                deleteTree(inp.out);
                Files.createDirectories(inp.out);
                convert(inp, files.get(inp));
                // The stamp is written only after convert has returned without an exception.
                Files.writeString(stamp, fp);
                done.incrementAndGet();
            } catch (Exception e) {
                failures.add(inp.in + ": " + e);
            }
        });
        for (String f : failures) System.err.println("ResCompat: error: " + f);
        // One line per input, in argument order, is printed even when some inputs failed; the exit
        // status below reports the failure.
        for (Input inp : inputs) System.out.println(inp.in + "\t" + inp.out);
        System.err.printf("ResCompat: %d converted, %d up to date, %d warnings, %.1fs%n",
                done.get(), skipped.get(), warnings.get(), (System.nanoTime() - t0) / 1e9);
        if (!failures.isEmpty()) System.exit(1);
    }

    static String stableName(Path p) throws Exception {
        String canon;
        // If the real path cannot be resolved, for example because of a dangling link, the path as
        // given is hashed instead.
        try { canon = p.toRealPath().toString(); } catch (IOException e) { canon = p.toString(); }
        int n = p.getNameCount();
        // Joins the last two path components; a path with no components, such as "/", gets "root".
        // Characters outside [A-Za-z0-9._-] then become '_', and the hash prefix keeps directories
        // with equal tails apart.
        String base = (n >= 2 ? p.getName(n - 2) + "_" : "") + (n >= 1 ? p.getName(n - 1).toString() : "root");
        base = base.replaceAll("[^A-Za-z0-9._-]", "_");
        return base + "-" + sha(canon).substring(0, 8);
    }

    static String sha(String s) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] h = md.digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        // Lowercase hex, 64 characters for SHA-256; callers may keep just a prefix.
        for (byte b : h) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String fingerprint(Input inp, List<Path> fl, String macroHash) throws Exception {
        // Covers the tool version, the input path, the macro hash and each file's relative path,
        // size and modification time in milliseconds; file contents are not hashed.
        StringBuilder sb = new StringBuilder(VERSION).append('\n').append(inp.in).append('\n').append(macroHash).append('\n');
        for (Path rel : fl) {
            BasicFileAttributes a = Files.readAttributes(inp.in.resolve(rel), BasicFileAttributes.class);
            sb.append(rel).append('\t').append(a.size()).append('\t').append(a.lastModifiedTime().toMillis()).append('\n');
        }
        return sha(sb.toString()) + "\n";
    }

    static List<Path> listFiles(Path root) throws IOException {
        List<Path> r = new ArrayList<>();
        try (var st = Files.walk(root)) {
            st.filter(Files::isRegularFile).forEach(p -> r.add(root.relativize(p)));
        }
        // Sorted so the fingerprint does not depend on the order in which the walk visits files.
        Collections.sort(r);
        return r;
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes even a dangling link at p count as present, so it is still deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (var st = Files.walk(p)) {
            List<Path> l = new ArrayList<>();
            st.forEach(l::add);
            // Files.walk lists a directory before its entries; reversing deletes children before
            // their parents, as Files.delete requires for directories.
            Collections.reverse(l);
            for (Path x : l) Files.delete(x);
        }
    }

    static int indexOf(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** first path component if the file lives in a resource type directory */
    static String typeDir(Path rel) { return rel.getNameCount() == 2 ? rel.getName(0).toString() : null; }

    /**
     * Strips the qualifiers: "values-v21" gives "values" and "navigation-land" gives "navigation".
     */
    static String baseType(String dir) { int d = dir.indexOf('-'); return d < 0 ? dir : dir.substring(0, d); }

    // ------------------------------------------------------------------ conversion
    static void convert(Input inp, List<Path> fl) throws IOException {
        // navigation -> xml targets; detect clashes first
        Set<String> existing = new HashSet<>();
        // Separators are normalized to '/' so these paths compare against the "xml-…/name" strings
        // built below on any platform.
        for (Path rel : fl) existing.add(rel.toString().replace('\\', '/'));
        for (Path rel : fl) {
            String type = typeDir(rel);
            String fileName = rel.getFileName().toString();
            Path target = rel;
            if (type != null && baseType(type).equals("navigation")) {
                // The qualifier suffix is kept: navigation-v21/a.xml targets xml-v21/a.xml.
                String nt = "xml" + type.substring("navigation".length());
                String t = nt + "/" + fileName;
                // On a clash the navigation file is neither converted nor copied, so only the
                // existing xml file appears in the output.
                if (existing.contains(t)) {
                    warn(inp.in.resolve(rel) + ": clashes with " + t + " (navigation -> xml); keeping the xml file");
                    continue;
                }
                target = Paths.get(nt, fileName);
            }
            Path src = inp.in.resolve(rel), dst = inp.out.resolve(target);
            Files.createDirectories(dst.getParent());
            // Only *.xml files directly inside a non-raw type directory are rewritten; files
            // nested deeper or at the top level are copied.
            boolean rewrite = type != null && fileName.endsWith(".xml") && !baseType(type).equals("raw");
            // COPY_ATTRIBUTES keeps the modification time and other basic attributes of copied
            // files.
            if (!rewrite) { Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES); continue; }
            byte[] b = Files.readAllBytes(src);
            String s = new String(b, CS);
            String out;
            try {
                Map<String, String> extra = new LinkedHashMap<>();
                // fileBase is the file name without ".xml"; extracted resources get names derived
                // from it.
                out = transform(inp, s, baseType(type), fileName.substring(0, fileName.length() - 4), extra, src.toString());
                for (var e : extra.entrySet()) {
                    // Extracted files go into the same directory as the converted file, since
                    // navigation directories map to xml ones.
                    String rn = type.replace("navigation", "xml");
                    Path x = inp.out.resolve(rn).resolve(e.getKey() + ".xml");
                    // A clash only warns; the extracted file still overwrites the existing one.
                    if (existing.contains(rn + "/" + e.getKey() + ".xml")) warn(x + ": extracted inline resource clashes with an existing file");
                    Files.writeString(x, e.getValue(), CS);
                }
            } catch (ParseError pe) {
                warn(src + ": " + pe.getMessage() + " (copied unchanged)");
                out = null;
            }
            // When the text is unchanged the original bytes are written back. Otherwise ISO-8859-1
            // encoding restores every untouched byte exactly.
            if (out == null || out.equals(s)) Files.write(dst, b);
            else Files.writeString(dst, out, CS);
        }
    }

    /**
     * Group 1 is an optional '+', group 2 the kind and group 3 the name; callers use matches(), so
     * only a value that is a single whole reference is affected.
     */
    static final Pattern REF = Pattern.compile("@(\\+?)(macro|navigation|id)/([A-Za-z0-9_.]+)");
    /**
     * A signed decimal with optional exponent followed by "%" or "%p", with whitespace allowed
     * around it: "30%" and " 1.5e1%p " match, while "30" and "30dp" do not.
     */
    static final Pattern FRACTION = Pattern.compile("\\s*[-+]?(\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?%p?\\s*");

    /** transforms one xml file; extracted inline resources are put into extra (name -> content) */
    static String transform(Input inp, String s, String type, String fileBase, Map<String, String> extra, String where) throws ParseError {
        // cheap check: nothing to do?
        boolean values = type.equals("values");
        // Cheap substring tests decide whether to parse at all. They may over-match, since
        // "public", "%" and "navigation/" cost only a parse, and a file containing none of them is
        // returned without parsing or any warning.
        if (!values && !s.contains("@macro/") && !s.contains("navigation/") && !s.contains("@id/") && !s.contains(AAPT_NS))
            return s;
        if (values && !s.contains("@macro/") && !s.contains("navigation/") && !s.contains("<macro") && !s.contains("<id") && !s.contains("<font")
                && !s.contains("declare-styleable") && !s.contains("%") && !s.contains("public") && !s.contains("overlayable"))
            return s;
        Doc d = parse(s);
        // A document with no element, only comments or text, is returned as is.
        if (d.root == null) return s;
        if (values && d.root.name.equals("resources")) fixValues(inp, d.root, where);
        // idFix is only on outside values files, so "@id/x" in values stays as it is.
        rewriteRefs(inp, d.root, !values, where);
        if (!values && s.contains(AAPT_NS)) {
            // A one-element array lets recursive calls share one counter, so names in a file run
            // __0, __1, … in document order.
            int[] counter = {0};
            extractInline(d.root, d.root, type, fileBase, counter, extra, inp, where);
        }
        return d.str();
    }

    static void fixValues(Input inp, Elem res, String where) {
        // Rebuilds the kids list of <resources>; only its direct children are examined, and
        // elements that are kept are edited in place.
        List<Node> out = new ArrayList<>();
        for (Node k : res.kids) {
            if (!(k instanceof Elem e)) { out.add(k); continue; }
            switch (e.name) {
                case "macro", "staging-public-group", "staging-public-group-final", "overlayable" -> {
                    // drop, together with the whitespace in front of it
                    if (!out.isEmpty() && out.get(out.size() - 1) instanceof Raw r && r.isText && r.raw.isBlank())
                        out.remove(out.size() - 1);
                    continue;
                }
                case "public-group" -> {
                    String t = e.attr("type"), first = e.attr("first-id");
                    if (t == null || first == null) { warn(where + ": <public-group> without type/first-id dropped"); continue; }
                    // Long.decode accepts hex like 0x7f010000 or decimal. With first-id 0x7f010000
                    // and publics a and b, a gets 0x7f010000 and b 0x7f010001; an explicit id on a
                    // <public> restarts the count from that value.
                    long id = Long.decode(first.trim());
                    for (Node c : e.kids) {
                        if (c instanceof Elem p && p.name.equals("public")) {
                            if (p.attr("id") != null) id = Long.decode(p.attr("id").trim());
                            String nm = p.attr("name");
                            // Generated lines are non-text nodes with their own newline and
                            // indent. Whitespace and comments inside the group are dropped, and
                            // the group's own tag is not kept.
                            out.add(new Raw("\n    <public type=\"" + t + "\" name=\"" + nm + "\" id=\"0x" + String.format("%08x", id) + "\"/>", false));
                            id++;
                        }
                    }
                    continue;
                }
                case "id" -> e.rename("item", "type=\"id\"");
                case "font" -> e.rename("item", "type=\"font\"");
                case "dimen" -> {
                    // Only a dimen with an end tag whose whole content is a fraction is converted;
                    // "16dp" and self-closing dimens stay as they are.
                    if (e.end != null && FRACTION.matcher(e.inner()).matches()) e.rename("item", "type=\"dimen\" format=\"fraction\"");
                }
                case "item" -> {
                    // An item with type="dimen" that holds a fraction just gains format="fraction"
                    // when it has no format yet.
                    if ("dimen".equals(e.attr("type")) && e.attr("format") == null && e.end != null
                            && FRACTION.matcher(e.inner()).matches()) e.addAttr("format", "fraction");
                }
                case "declare-styleable" -> fixStyleable(e);
                default -> { }
            }
            // Elements edited in place, and those the switch leaves alone, are kept at their
            // original position.
            out.add(k);
        }
        res.kids = out;
    }

    /**
     * Keeps the first attr of each name and drops later duplicates together with their preceding
     * whitespace. An attr without a name is always kept, and android: attrs lose their format even
     * when not duplicated.
     */
    static void fixStyleable(Elem st) {
        Set<String> seen = new HashSet<>();
        List<Node> out = new ArrayList<>();
        for (Node k : st.kids) {
            if (k instanceof Elem a && a.name.equals("attr")) {
                String nm = a.attr("name");
                if (nm != null && !seen.add(nm)) {
                    if (!out.isEmpty() && out.get(out.size() - 1) instanceof Raw r && r.isText && r.raw.isBlank())
                        out.remove(out.size() - 1);
                    continue;
                }
                if (nm != null && nm.startsWith("android:") && a.attr("format") != null) a.removeAttr("format");
            }
            out.add(k);
        }
        st.kids = out;
    }

    static String macroValue(Input inp, String name, int depth) {
        // The input's own macros take precedence over globalMacros; containsKey makes even a null
        // stored value count as the input's own.
        String v = inp.macros.containsKey(name) ? inp.macros.get(name) : globalMacros.get(name);
        // The depth limit ends cycles: for a→b→a, the call at depth 21 returns null, so the caller
        // receives unresolved "@macro/…" text instead of recursing forever.
        if (v == null || depth > 20) return null;
        Matcher m = REF.matcher(v);
        // Only a value that is exactly another macro reference is followed. With a = "@macro/b"
        // and b = "12dp", a resolves to "12dp"; if b were undefined, "@macro/b" would come back.
        if (m.matches() && m.group(2).equals("macro")) {
            String w = macroValue(inp, m.group(3), depth + 1);
            return w == null ? v : w;
        }
        return v;
    }

    /** replacement for a whole value that is exactly one reference, or null */
    static String rewriteValue(Input inp, String v, boolean idFix, String where) {
        String t = v.trim();
        Matcher m = REF.matcher(t);
        // The trimmed value must be exactly one reference; partial or multiple references return
        // null and stay untouched.
        if (!m.matches()) return null;
        String plus = m.group(1), kind = m.group(2), name = m.group(3);
        String r;
        switch (kind) {
            case "macro" -> {
                r = macroValue(inp, name, 0);
                if (r == null) { warn(where + ": undefined macro " + name); return null; }
            }
            case "navigation" -> r = "@xml/" + name;
            // "@+id/x" is already a declaration and is left alone; "@id/x" becomes "@+id/x" only
            // when idFix is set.
            case "id" -> { if (!idFix || !plus.isEmpty()) return null; r = "@+id/" + name; }
            default -> { return null; }
        }
        // The whitespace around the reference is preserved: " @id/foo " becomes " @+id/foo ".
        int a = v.indexOf(t);
        return v.substring(0, a) + r + v.substring(a + t.length());
    }

    static void rewriteRefs(Input inp, Elem e, boolean idFix, String where) {
        // A start tag without '@' cannot hold a reference, so its attributes are not scanned.
        if (e.start.indexOf('@') >= 0) {
            for (String[] at : e.attrs()) {
                if (at[1].indexOf('@') < 0) continue;
                String r = rewriteValue(inp, at[1], idFix, where);
                if (r != null) {
                    // The replacement is escaped for the quote the attribute already uses, since a
                    // macro value may contain quotes: with double quotes, say "hi" becomes say
                    // &quot;hi&quot;.
                    if (at[2].equals("\"")) r = r.replace("\"", "&quot;"); else r = r.replace("'", "&apos;");
                    e.setAttr(at[0], r);
                }
            }
        }
        // element text that is exactly a reference (no markup siblings)
        if (e.kids.size() == 1 && e.kids.get(0) instanceof Raw r && r.isText && !r.raw.startsWith("<![CDATA[") && r.raw.indexOf('@') >= 0) {
            String n = rewriteValue(inp, r.raw, false, where);
            if (n != null) r.raw = n;
        }
        // Recurses into every descendant element, with the same idFix.
        for (Node k : e.kids) if (k instanceof Elem c) rewriteRefs(inp, c, idFix, where);
    }

    /** the XML declaration of the document root belongs to (kept for extracted files: same encoding) */
    static String xmlDecl(Elem root) {
        // Used when the root had no declaration of its own.
        return root.xmlDecl != null ? root.xmlDecl : "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    }

    /**
     * Replaces each aapt:attr child of e with an attribute on e that refers to a new file, which
     * is returned through extra; other children are searched recursively.
     */
    static void extractInline(Elem root, Elem e, String type, String fileBase, int[] counter,
                              Map<String, String> extra, Input inp, String where) throws ParseError {
        List<Node> out = new ArrayList<>();
        for (Node k : e.kids) {
            if (k instanceof Elem c) {
                int colon = c.name.indexOf(':');
                // Matching is by local name "attr" and the prefix's namespace, so any prefix bound
                // to AAPT_NS is recognized.
                if (colon > 0 && c.name.substring(colon + 1).equals("attr") && AAPT_NS.equals(c.ns(c.name.substring(0, colon)))) {
                    String attrName = c.attr("name");
                    Elem content = null;
                    // Exactly one element child is required. Otherwise the ParseError makes
                    // convert copy the whole file unchanged, and none of its extracted files are
                    // written, because extra is only written after transform returns.
                    for (Node x : c.kids) if (x instanceof Elem y) { if (content != null) throw new ParseError("aapt:attr with >1 child"); content = y; }
                    if (attrName == null || content == null) throw new ParseError("bad aapt:attr");
                    // The counter is taken before nested content is processed, so an outer
                    // resource always gets a lower number than the ones inside it.
                    String newName = fileBase + "__" + counter[0]++;
                    // namespace declarations in scope
                    Map<String, String> nsDecl = new LinkedHashMap<>();
                    List<Elem> chain = new ArrayList<>();
                    for (Elem p = c; p != null; p = p.parent) chain.add(0, p);
                    // Declarations are collected from the root down to c, so nearer ones override
                    // farther ones; those the content element declares itself are then removed so
                    // none is duplicated.
                    for (Elem p : chain) for (String[] at : p.attrs()) if (at[0].startsWith("xmlns")) nsDecl.put(at[0], at[1]);
                    for (String[] at : content.attrs()) nsDecl.remove(at[0]);
                    String body = content.str();
                    // detach: re-parse the extracted element as its own document
                    StringBuilder decl = new StringBuilder();
                    for (var ns : nsDecl.entrySet()) decl.append(" ").append(ns.getKey()).append("=\"").append(ns.getValue()).append("\"");
                    int nameEnd = 1 + content.name.length();
                    // The declarations go right after the content's element name: <vector
                    // android:width=…> becomes <vector xmlns:android="…" android:width=…>,
                    // preceded by the root document's XML declaration.
                    String text = xmlDecl(root) + "\n" + body.substring(0, nameEnd) + decl + body.substring(nameEnd) + "\n";
                    // Re-parsing gives the extracted content its own root and parent chain, so the
                    // namespace lookups and recursion below work on the new file alone.
                    Doc sub = parse(text);
                    rewriteRefs(inp, sub.root, true, where);
                    // Nested aapt:attr elements inside the extracted content are extracted too,
                    // sharing the counter and the extra map.
                    extractInline(sub.root, sub.root, type, fileBase, counter, extra, inp, where);
                    extra.put(newName, sub.str());
                    // For a.xml in drawable-v24 the parent gains attrName="@drawable/a__0";
                    // navigation types map to xml, matching where convert writes the file.
                    e.addAttr(attrName, "@" + type.replace("navigation", "xml") + "/" + newName);
                    // The blank text before the removed aapt:attr is dropped as well, so no empty
                    // line is left.
                    if (!out.isEmpty() && out.get(out.size() - 1) instanceof Raw r && r.isText && r.raw.isBlank())
                        out.remove(out.size() - 1);
                    continue;
                }
                extractInline(root, c, type, fileBase, counter, extra, inp, where);
            }
            out.add(k);
        }
        // The rebuilt list replaces the kids, so the aapt:attr elements disappear from the written
        // output.
        e.kids = out;
    }
}
