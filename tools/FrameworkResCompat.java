/*
 * FrameworkResCompat: makes Debian's API-29 framework-res.apk usable by aapt (v1) for linking
 * current AndroidX / Material resources.
 *
 * Usage: java tools/FrameworkResCompat.java <framework-res.apk> <android-all.jar> <out.apk>
 *
 * Reads the public resource ids that android.R (and its nested classes) declares in the given
 * Robolectric android-all jar (API 35), and writes a copy of framework-res.apk whose resources.arsc
 * additionally contains every such resource that the API-29 table lacks, at its real id, marked
 * public, with a placeholder value (attrs accept any format). The ids therefore match what the
 * API-35 framework resolves at run time under Robolectric.
 *
 * Rules for a missing resource (type T, name N, id 0x01TTEEEE):
 *  - slot EEEE free (beyond the type's entry count, or no value in any config): new entry.
 *  - slot holds a private API-29 resource: it is replaced (all configs dropped, new default entry),
 *    except for types id and style, where it is skipped.
 *  - slot holds a public resource with another name, the type byte differs from the table's type id
 *    for T (e.g. staged/flagged ids 0x01b7....), or T is absent and its type id is not the next free
 *    one: skipped.
 * Set -Dfrc.verbose=true to list skipped resources on stderr.
 *
 * Only the JDK is used. Output is deterministic for given inputs.
 */

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Every step of main runs once, in this order: parse the android.R ids, read resources.arsc from
 * the input zip, patch the in-memory table, serialize it, and rewrite the zip. The Table, Package,
 * StringPool, TypeSpec and TypeChunk models keep the raw bytes of anything they do not change. On
 * output they recompute every size and offset field, so chunks may grow in place. Parse errors
 * throw and end the run before any output file is written.
 */
public class FrameworkResCompat {

    /**
     * Chunk type codes from the ResChunk_header at offset 0 of every chunk; the parsers branch on
     * them, and the serializers write them back.
     */
    static final int RES_STRING_POOL_TYPE = 0x0001;
    static final int RES_TABLE_TYPE = 0x0002;
    static final int RES_TABLE_PACKAGE_TYPE = 0x0200;
    static final int RES_TABLE_TYPE_TYPE = 0x0201;
    static final int RES_TABLE_TYPE_SPEC_TYPE = 0x0202;

    /**
     * Bit in a typeSpec flags word that marks an entry id as public; the other bits of that word
     * are cleared when setEntry rewrites a slot.
     */
    static final int SPEC_PUBLIC = 0x40000000;
    static final int NO_ENTRY = 0xFFFFFFFF;

    /**
     * ResTable_entry flags: COMPLEX marks a map (bag) entry, and PUBLIC mirrors SPEC_PUBLIC at the
     * level of each value.
     */
    static final int FLAG_COMPLEX = 0x0001;
    static final int FLAG_PUBLIC = 0x0002;

    /**
     * ResTable_type flags: SPARSE means the index is (entry index, offset/4) pairs, and OFFSET16
     * means each dense slot is a u16 offset/4.
     */
    static final int TYPE_FLAG_SPARSE = 0x01;
    static final int TYPE_FLAG_OFFSET16 = 0x02;

    /**
     * String pool header flags; the sorted flag is cleared whenever strings are appended, because
     * appended strings are not sorted.
     */
    static final int UTF8_FLAG = 0x100;
    static final int SORTED_FLAG = 0x1;

    /**
     * Res_value data types used for placeholder values.
     */
    static final int VT_STRING = 0x03;
    static final int VT_DIMENSION = 0x05;
    static final int VT_FRACTION = 0x06;
    static final int VT_INT_DEC = 0x10;
    static final int VT_INT_BOOLEAN = 0x12;
    static final int VT_INT_COLOR_ARGB8 = 0x1c;
    static final int ATTR_TYPE = 0x01000000; // ResTable_map::ATTR_TYPE ("^type")
    static final int ATTR_TYPE_ANY = 0x0000FFFF;

    /**
     * Read once when the class loads, from the system property; it enables per-skip lines and the
     * timing line on stderr.
     */
    static boolean verbose = Boolean.getBoolean("frc.verbose");

    public static void main(String[] args) throws Exception {
        // Exit status 2 signals wrong usage, before any file is opened.
        if (args.length != 3) {
            System.err.println("usage: java FrameworkResCompat.java <framework-res.apk> <android-all.jar> <out.apk>");
            System.exit(2);
        }
        long t0 = System.nanoTime();
        File inApk = new File(args[0]);
        File jar = new File(args[1]);
        File outApk = new File(args[2]);

        // Reads the jar first, so a jar with no android.R classes fails before the APK is touched.
        Map<String, List<Res>> wanted = readAndroidR(jar);

        byte[] arsc;
        try (ZipFile zf = new ZipFile(inApk)) {
            ZipEntry e = zf.getEntry("resources.arsc");
            if (e == null) throw new IOException("no resources.arsc in " + inApk);
            try (InputStream in = zf.getInputStream(e)) {
                arsc = in.readAllBytes();
            }
        }

        // The patcher edits the parsed table in place, and table.toBytes then serializes the
        // changed model, so the three calls must run in this order.
        Table table = Table.parse(arsc);
        Patcher p = new Patcher(table);
        p.apply(wanted);
        byte[] newArsc = table.toBytes();

        writeApk(inApk, outApk, newArsc);

        // Joins the reasons in first-seen order (skipReasons is a LinkedHashMap), e.g. "type id
        // differs from the table's attr type: 3; slot holds another public resource: 1".
        StringBuilder reasons = new StringBuilder();
        for (Map.Entry<String, Integer> r : p.skipReasons.entrySet()) {
            reasons.append(reasons.length() == 0 ? "" : "; ").append(r.getKey()).append(": ").append(r.getValue());
        }
        System.out.println("added " + p.added + ", skipped " + p.skipped
                + (p.skipped > 0 ? " (" + reasons + ")" : ""));
        if (verbose) {
            System.err.println("frc: " + p.published + " made public in place; took "
                    + (System.nanoTime() - t0) / 1_000_000 + " ms");
        }
    }

    // ------------------------------------------------------------------ android.R

    record Res(String type, String name, int id) {}

    /** type name -> resources sorted by id, from android.R$* (excluding styleable). */
    static Map<String, List<Res>> readAndroidR(File jar) throws Exception {
        // A TreeSet keeps class names sorted, which keeps the map and the output the same for the
        // same jar.
        TreeSet<String> classNames = new TreeSet<>();
        try (ZipFile zf = new ZipFile(jar)) {
            for (Enumeration<? extends ZipEntry> en = zf.entries(); en.hasMoreElements(); ) {
                String n = en.nextElement().getName();
                // "android/R$" is 10 characters, so the search for '$' from index 10 rejects
                // deeper nested classes such as android/R$a$b.class; the substring below strips
                // ".class" (6 characters).
                if (n.startsWith("android/R$") && n.endsWith(".class") && n.indexOf('$', 10) < 0) {
                    classNames.add(n.substring(0, n.length() - 6).replace('/', '.'));
                }
            }
        }
        if (classNames.isEmpty()) throw new IOException("no android.R classes in " + jar);
        Map<String, List<Res>> out = new TreeMap<>();
        // The platform class loader is the parent, so android.R comes from the jar and not from
        // the application class path; classes are loaded without initialization.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()},
                ClassLoader.getPlatformClassLoader())) {
            for (String cn : classNames) {
                String type = cn.substring("android.R$".length());
                if (type.equals("styleable")) continue;
                Class<?> c = Class.forName(cn, false, loader);
                List<Res> list = new ArrayList<>();
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only public static int fields are ids; int[] fields and non-public members
                    // are skipped.
                    if (!Modifier.isStatic(m) || !Modifier.isPublic(m) || f.getType() != int.class) continue;
                    // getInt(null) reads the static value, which is the compile-time resource id.
                    list.add(new Res(type, f.getName(), f.getInt(null)));
                }
                // Ids are compared unsigned so that ids with the high bit set sort after 0x01...;
                // equal ids fall back to name order, so duplicates keep a fixed order.
                list.sort((a, b) -> a.id != b.id ? Integer.compareUnsigned(a.id, b.id) : a.name.compareTo(b.name));
                if (!list.isEmpty()) out.put(type, list);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ binary helpers

    static int u16(byte[] b, int o) {
        // Little-endian read: bytes {0x34, 0x12} give 0x1234. The & 0xff stops sign extension of
        // Java's signed bytes.
        return (b[o] & 0xff) | ((b[o + 1] & 0xff) << 8);
    }

    static int u32(byte[] b, int o) {
        // Little-endian 32-bit read; the top byte shifted by 24 can make the result negative,
        // which callers treat as an unsigned bit pattern (NO_ENTRY is -1).
        return (b[o] & 0xff) | ((b[o + 1] & 0xff) << 8) | ((b[o + 2] & 0xff) << 16) | ((b[o + 3] & 0xff) << 24);
    }

    static void put16(byte[] b, int o, int v) {
        // Writes the low byte first; bits above 16 in v are ignored.
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >>> 8);
    }

    static void put32(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >>> 8);
        b[o + 2] = (byte) (v >>> 16);
        b[o + 3] = (byte) (v >>> 24);
    }

    /** Little-endian growable byte buffer. */
    static final class Buf {
        /**
         * Backing array; only the first n bytes hold data, and the array is replaced when it
         * grows.
         */
        byte[] b;
        /**
         * Number of bytes written so far, which is also the offset of the next write.
         */
        int n;

        Buf(int cap) {
            // A floor of 16 keeps the doubling in ensure from starting at zero capacity.
            b = new byte[Math.max(16, cap)];
        }

        Buf(byte[] init) {
            // Wraps the given array without copying, with n at its end, so later writes append
            // after the existing content.
            b = init;
            n = init.length;
        }

        void ensure(int extra) {
            // Grows to at least double the capacity, or exactly enough if one write needs more, so
            // a run of appends costs amortized linear time.
            if (n + extra > b.length) b = Arrays.copyOf(b, Math.max(b.length * 2, n + extra));
        }

        void u8(int v) {
            ensure(1);
            b[n++] = (byte) v;
        }

        void u16(int v) {
            ensure(2);
            put16(b, n, v);
            n += 2;
        }

        void u32(int v) {
            ensure(4);
            put32(b, n, v);
            n += 4;
        }

        void bytes(byte[] src, int off, int len) {
            ensure(len);
            System.arraycopy(src, off, b, n, len);
            n += len;
        }

        void bytes(byte[] src) {
            bytes(src, 0, src.length);
        }

        void align4() {
            while ((n & 3) != 0) u8(0);
        }

        byte[] toArray() {
            // Copies out only the used n bytes.
            return Arrays.copyOf(b, n);
        }
    }

    static byte[] slice(byte[] b, int off, int len) {
        return Arrays.copyOfRange(b, off, off + len);
    }

    // ------------------------------------------------------------------ string pool

    static final class StringPool {
        byte[] extraHeader; // header bytes beyond the 28-byte ResStringPool_header
        int flags;
        int[] strOffsets;
        int[] styleOffsets;
        byte[] strData;   // original strings region (stringsStart .. stylesStart/end)
        byte[] styleData; // original styles region
        final List<String> appended = new ArrayList<>();
        Map<String, Integer> index; // lazily built

        /**
         * Reads the ResStringPool_header fields by offset: size at 4, stringCount at 8, styleCount
         * at 12, flags at 16, stringsStart at 20, stylesStart at 24; the string and style offset
         * arrays follow the header.
         */
        static StringPool parse(byte[] b, int off) {
            StringPool p = new StringPool();
            int headerSize = u16(b, off + 2);
            int size = u32(b, off + 4);
            int stringCount = u32(b, off + 8);
            int styleCount = u32(b, off + 12);
            p.flags = u32(b, off + 16);
            int stringsStart = u32(b, off + 20);
            int stylesStart = u32(b, off + 24);
            // Any header bytes past the standard 28 are kept verbatim and written back by
            // assemble.
            p.extraHeader = slice(b, off + 28, headerSize - 28);
            p.strOffsets = new int[stringCount];
            int o = off + headerSize;
            for (int i = 0; i < stringCount; i++, o += 4) p.strOffsets[i] = u32(b, o);
            p.styleOffsets = new int[styleCount];
            for (int i = 0; i < styleCount; i++, o += 4) p.styleOffsets[i] = u32(b, o);
            // The strings region ends where styles begin when styles exist, and otherwise at the
            // end of the chunk, so any padding is kept inside strData.
            int strEnd = styleCount > 0 && stylesStart != 0 ? stylesStart : size;
            // Offsets in strOffsets stay relative to stringsStart, and so they index strData
            // directly.
            if (stringCount == 0) {
                p.strData = new byte[0];
            } else {
                p.strData = slice(b, off + stringsStart, strEnd - stringsStart);
            }
            // The style region is copied as is; styleOffsets are relative to it and never change,
            // because styles are never added.
            p.styleData = styleCount > 0 && stylesStart != 0 ? slice(b, off + stylesStart, size - stylesStart) : new byte[0];
            return p;
        }

        boolean utf8() {
            return (flags & UTF8_FLAG) != 0;
        }

        int count() {
            return strOffsets.length + appended.size();
        }

        /** Length (in characters) of original string i, without decoding. */
        int rawLength(int i) {
            // UTF-8 pools store the UTF-16 length first; its high bit selects a two-byte form,
            // e.g. bytes 0x81 0x05 give 0x105 = 261. UTF-16 pools use a u16 with the same scheme,
            // e.g. 0x8001 then 0x0002 gives 65538.
            int o = strOffsets[i];
            if (utf8()) {
                int len = strData[o] & 0xff;
                if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (strData[o + 1] & 0xff);
                return len;
            }
            int len = u16(strData, o);
            if ((len & 0x8000) != 0) len = ((len & 0x7fff) << 16) | u16(strData, o + 2);
            return len;
        }

        String get(int i) {
            // Indices past the original count refer to strings appended in this run, which are
            // held decoded.
            if (i >= strOffsets.length) return appended.get(i - strOffsets.length);
            int o = strOffsets[i];
            if (utf8()) {
                // The UTF-8 form holds two lengths: the UTF-16 length, skipped here (one or two
                // bytes), then the byte length, which is what the decode needs.
                int l16 = strData[o++] & 0xff;
                if ((l16 & 0x80) != 0) o++;
                int len = strData[o++] & 0xff;
                if ((len & 0x80) != 0) len = ((len & 0x7f) << 8) | (strData[o++] & 0xff);
                return new String(strData, o, len, StandardCharsets.UTF_8);
            }
            int len = u16(strData, o);
            o += 2;
            if ((len & 0x8000) != 0) {
                len = ((len & 0x7fff) << 16) | u16(strData, o);
                o += 2;
            }
            // UTF-16 length counts 16-bit units, so the byte length is len * 2.
            return new String(strData, o, len * 2, StandardCharsets.UTF_16LE);
        }

        int indexOf(String s) {
            // The map is built on first use from all current strings; putIfAbsent keeps the lowest
            // index when a string appears more than once, and add keeps the map current
            // afterwards.
            if (index == null) {
                index = new HashMap<>();
                for (int i = 0; i < count(); i++) index.putIfAbsent(get(i), i);
            }
            Integer i = index.get(s);
            return i == null ? -1 : i;
        }

        int add(String s) {
            // New strings always get the next index after the original and appended ones, so
            // existing indices stay valid.
            int i = count();
            appended.add(s);
            if (index != null) index.putIfAbsent(s, i);
            return i;
        }

        int findOrAdd(String s) {
            // Returns the existing index when the string is present, so keys already in the pool
            // are shared rather than duplicated.
            int i = indexOf(s);
            return i >= 0 ? i : add(s);
        }

        byte[] toBytes() {
            // With nothing appended the pool is rebuilt from its parsed parts with its original
            // flags, so it comes out equal to the input.
            if (appended.isEmpty()) return raw();
            Buf data = new Buf(strData.length + appended.size() * 32);
            data.bytes(strData);
            // Original offsets are kept, and each appended string's offset is the data length
            // before it is encoded.
            int[] newOffs = Arrays.copyOf(strOffsets, count());
            for (int k = 0; k < appended.size(); k++) {
                newOffs[strOffsets.length + k] = data.n;
                encode(data, appended.get(k));
            }
            // Padding goes after all appended strings, so the string region and thus the chunk
            // stay 4-aligned.
            data.align4();
            return assemble(newOffs, data.toArray(), flags & ~SORTED_FLAG);
        }

        byte[] raw() {
            return assemble(strOffsets, strData, flags);
        }

        private byte[] assemble(int[] offs, byte[] sData, int fl) {
            // stringsStart follows the header and both offset arrays; e.g. a 28-byte header with 3
            // strings and no styles gives 28 + 12 = 40, and stylesStart is 0.
            int headerSize = 28 + extraHeader.length;
            int stringsStart = headerSize + 4 * offs.length + 4 * styleOffsets.length;
            int stylesStart = styleOffsets.length > 0 ? stringsStart + sData.length : 0;
            int size = stringsStart + sData.length + styleData.length;
            Buf o = new Buf(size);
            o.u16(RES_STRING_POOL_TYPE);
            o.u16(headerSize);
            o.u32(size);
            o.u32(offs.length);
            o.u32(styleOffsets.length);
            o.u32(fl);
            // An empty pool writes stringsStart 0.
            o.u32(offs.length == 0 ? 0 : stringsStart);
            o.u32(stylesStart);
            o.bytes(extraHeader);
            for (int v : offs) o.u32(v);
            for (int v : styleOffsets) o.u32(v);
            o.bytes(sData);
            o.bytes(styleData);
            // Every part is expected to be a multiple of 4; an unaligned total throws instead of
            // writing a corrupt table.
            if ((o.n & 3) != 0) throw new IllegalStateException("unaligned string pool");
            return o.toArray();
        }

        private void encode(Buf d, String s) {
            if (utf8()) {
                // UTF-8 entries hold the char count, then the byte count (each one or two bytes
                // with the high-bit form), the bytes, and a 0 terminator; e.g. "abc" becomes 03 03
                // 61 62 63 00.
                byte[] u = s.getBytes(StandardCharsets.UTF_8);
                int l16 = s.length();
                if (l16 > 0x7f) d.u8(0x80 | (l16 >> 8));
                d.u8(l16 & 0xff);
                if (u.length > 0x7f) d.u8(0x80 | (u.length >> 8));
                d.u8(u.length & 0xff);
                d.bytes(u);
                d.u8(0);
            } else {
                // UTF-16 entries hold the unit count (a second u16 when it exceeds 0x7fff), the
                // UTF-16LE units, and a 0x0000 terminator.
                int len = s.length();
                if (len > 0x7fff) {
                    d.u16(0x8000 | (len >>> 16));
                }
                d.u16(len & 0xffff);
                d.bytes(s.getBytes(StandardCharsets.UTF_16LE));
                d.u16(0);
            }
        }
    }

    // ------------------------------------------------------------------ table model

    static final class TypeSpec {
        /**
         * Type id, 1-based index into the package's type strings.
         */
        int id;
        int res0;
        int res1;
        int headerSize;
        byte[] extraHeader;
        /**
         * One flags word per entry index; its length is the type's entry count, and setEntry grows
         * it when ids lie past the end.
         */
        int[] flags;

        /**
         * Header layout: id at byte 8, two reserved fields at 9 and 10, entryCount at 12; extra
         * header bytes past 16 are kept, and the flags array starts at headerSize.
         */
        static TypeSpec parse(byte[] b, int off) {
            TypeSpec t = new TypeSpec();
            t.headerSize = u16(b, off + 2);
            t.id = b[off + 8] & 0xff;
            t.res0 = b[off + 9] & 0xff;
            t.res1 = u16(b, off + 10);
            int count = u32(b, off + 12);
            t.extraHeader = slice(b, off + 16, t.headerSize - 16);
            t.flags = new int[count];
            for (int i = 0; i < count; i++) t.flags[i] = u32(b, off + t.headerSize + 4 * i);
            return t;
        }

        byte[] toBytes() {
            Buf o = new Buf(headerSize + 4 * flags.length);
            o.u16(RES_TABLE_TYPE_SPEC_TYPE);
            o.u16(headerSize);
            // The chunk size is recomputed from the current flags length, so a grown spec is
            // written with a correct size and count.
            o.u32(headerSize + 4 * flags.length);
            o.u8(id);
            o.u8(res0);
            o.u16(res1);
            o.u32(flags.length);
            o.bytes(extraHeader);
            for (int f : flags) o.u32(f);
            return o.toArray();
        }
    }

    /**
     * One ResTable_type chunk, the values of a type for one configuration. It keeps its entries
     * region as a growable buffer and its index as a dense array (offsets relative to the entries
     * start, NO_ENTRY when absent), so new entries can be appended and referenced by offset;
     * toBytes rebuilds the index and header.
     */
    static final class TypeChunk {
        /**
         * Holds the header with its config, copied verbatim; toBytes patches only the flags byte,
         * size, entry count and entriesStart.
         */
        byte[] header;  // raw header (headerSize bytes), patched on output
        int id;
        int typeFlags;
        int[] offsets;  // dense, NO_ENTRY for missing
        Buf data;       // entries region
        boolean isDefault;

        static TypeChunk parse(byte[] b, int off) {
            TypeChunk t = new TypeChunk();
            int headerSize = u16(b, off + 2);
            int size = u32(b, off + 4);
            t.header = slice(b, off, headerSize);
            t.id = b[off + 8] & 0xff;
            t.typeFlags = b[off + 9] & 0xff;
            int entryCount = u32(b, off + 12);
            int entriesStart = u32(b, off + 16);
            // Only the bytes from entriesStart to the chunk end are kept; entry offsets in the
            // index are relative to this start.
            t.data = new Buf(slice(b, off + entriesStart, size - entriesStart));
            int idx = off + headerSize;
            // Sparse chunks list (u16 entry index, u16 offset/4) pairs; they are expanded to a
            // dense array of length max index + 1, e.g. a single pair (3, 2) gives offsets
            // {NO_ENTRY, NO_ENTRY, NO_ENTRY, 8}.
            if ((t.typeFlags & TYPE_FLAG_SPARSE) != 0) {
                int max = 0;
                int[] ids = new int[entryCount];
                int[] offs = new int[entryCount];
                for (int i = 0; i < entryCount; i++) {
                    ids[i] = u16(b, idx + 4 * i);
                    offs[i] = u16(b, idx + 4 * i + 2) * 4;
                    max = Math.max(max, ids[i] + 1);
                }
                t.offsets = new int[max];
                Arrays.fill(t.offsets, NO_ENTRY);
                for (int i = 0; i < entryCount; i++) t.offsets[ids[i]] = offs[i];
            } else if ((t.typeFlags & TYPE_FLAG_OFFSET16) != 0) {
                t.offsets = new int[entryCount];
                for (int i = 0; i < entryCount; i++) {
                    int v = u16(b, idx + 2 * i);
                    // In the 16-bit form 0xffff means no entry, and other values are byte offsets
                    // divided by 4.
                    t.offsets[i] = v == 0xffff ? NO_ENTRY : v * 4;
                }
            } else {
                t.offsets = new int[entryCount];
                for (int i = 0; i < entryCount; i++) t.offsets[i] = u32(b, idx + 4 * i);
            }
            // ResTable_config starts at header offset 20; it is the default config if all of it
            // beyond its size field is zero.
            int cfgSize = u32(b, off + 20);
            boolean def = true;
            // Checks config bytes after its own size field and stops at the header end, so a
            // header shorter than the config cannot read past it.
            for (int i = 4; i < cfgSize && 20 + i < headerSize; i++) {
                if (b[off + 20 + i] != 0) {
                    def = false;
                    break;
                }
            }
            t.isDefault = def;
            return t;
        }

        /** New empty default-config chunk with the header layout of {@code like}. */
        static TypeChunk emptyDefault(int id, int headerSize, int cfgSize, int entryCount) {
            // Only type, headerSize, id and config size are set; the rest of the header, including
            // the config, is zero, which makes it the default config. Size, count and entriesStart
            // are filled in by toBytes.
            TypeChunk t = new TypeChunk();
            t.header = new byte[headerSize];
            put16(t.header, 0, RES_TABLE_TYPE_TYPE);
            put16(t.header, 2, headerSize);
            t.header[8] = (byte) id;
            put32(t.header, 20, cfgSize);
            t.id = id;
            t.offsets = new int[entryCount];
            Arrays.fill(t.offsets, NO_ENTRY);
            t.data = new Buf(64);
            t.isDefault = true;
            return t;
        }

        void ensureCount(int n) {
            // Grown slots are filled with NO_ENTRY, so growing never invents values.
            if (offsets.length >= n) return;
            int old = offsets.length;
            offsets = Arrays.copyOf(offsets, n);
            Arrays.fill(offsets, old, n, NO_ENTRY);
        }

        int entryOffset(int idx) {
            // Indices past the array read as absent, which lets callers probe sparse chunks that
            // were never grown.
            return idx < offsets.length ? offsets[idx] : NO_ENTRY;
        }

        byte[] toBytes(int specCount) {
            int headerSize = header.length;
            boolean sparse = (typeFlags & TYPE_FLAG_SPARSE) != 0;
            // The sparse form stores offset/4 in a u16, so if the entries region has grown past
            // 0xffff * 4 bytes the chunk is written dense.
            if (sparse && data.n / 4 > 0xffff) sparse = false;
            Buf idx = new Buf(4 * Math.max(specCount, offsets.length));
            int count;
            if (sparse) {
                count = 0;
                for (int i = 0; i < offsets.length; i++) {
                    if (offsets[i] != NO_ENTRY) {
                        idx.u16(i);
                        idx.u16(offsets[i] / 4);
                        count++;
                    }
                }
            } else {
                // Dense: as many slots as the typeSpec declares.
                count = Math.max(specCount, offsets.length);
                // Slots past the end of this chunk's array are written as NO_ENTRY, so every
                // config has as many index slots as the spec.
                for (int i = 0; i < count; i++) idx.u32(i < offsets.length ? offsets[i] : NO_ENTRY);
            }
            int entriesStart = headerSize + idx.n;
            Buf o = new Buf(entriesStart + data.n);
            byte[] h = header.clone();
            // The output always uses 32-bit dense offsets or sparse pairs, so the 16-bit flag is
            // always cleared, and SPARSE is cleared when falling back to dense.
            int fl = typeFlags & ~TYPE_FLAG_OFFSET16;
            if (!sparse) fl &= ~TYPE_FLAG_SPARSE;
            h[9] = (byte) fl;
            put32(h, 4, entriesStart + data.n);
            put32(h, 12, count);
            put32(h, 16, entriesStart);
            o.bytes(h);
            o.bytes(idx.b, 0, idx.n);
            // Entry offsets in idx are relative to the data region, which starts right after the
            // index, so entriesStart = headerSize + idx.n.
            o.bytes(data.b, 0, data.n);
            // The header, the index (4 bytes per slot or pair) and the data region (whose entries
            // are all multiples of 4) are expected to sum to a multiple of 4; if not, it throws.
            if ((o.n & 3) != 0) throw new IllegalStateException("unaligned type chunk");
            return o.toArray();
        }
    }

    /**
     * One ResTable_package chunk: the header, the type and key string pools, and the specs and
     * type chunks in file order. The specs and types maps index the same objects held in chunks,
     * so edits made through either one are serialized.
     */
    static final class Package {
        byte[] header;
        int id;
        StringPool typeStrings;
        StringPool keyStrings;
        /** Ordered sub-chunks: StringPool, TypeSpec, TypeChunk or byte[] (raw, copied as is). */
        final List<Object> chunks = new ArrayList<>();
        final Map<Integer, TypeSpec> specs = new TreeMap<>();
        final Map<Integer, List<TypeChunk>> types = new TreeMap<>();
        /**
         * Pool sizes at parse time; toBytes compares them with the header's lastPublicType and
         * lastPublicKey fields.
         */
        int origTypeCount;
        int origKeyCount;

        static Package parse(byte[] b, int off) {
            Package p = new Package();
            int headerSize = u16(b, off + 2);
            int size = u32(b, off + 4);
            p.header = slice(b, off, headerSize);
            // The package id is the u32 at header offset 8; Patcher looks it up as 0x01.
            p.id = u32(b, off + 8);
            // The type strings offset is at header byte 268 and the key strings offset at 276,
            // both relative to the package start; these are how the two pools are told apart.
            int typeStringsOff = u32(b, off + 268);
            int keyStringsOff = u32(b, off + 276);
            int o = off + headerSize;
            while (o < off + size) {
                int type = u16(b, o);
                int csize = u32(b, o + 4);
                // Rejects a chunk smaller than a bare chunk header or running past the package, so
                // a corrupt size cannot loop forever or read out of bounds.
                if (csize < 8 || o + csize > off + size) throw new IllegalStateException("bad chunk at " + o);
                if (type == RES_STRING_POOL_TYPE && o - off == typeStringsOff) {
                    p.typeStrings = StringPool.parse(b, o);
                    p.chunks.add(p.typeStrings);
                } else if (type == RES_STRING_POOL_TYPE && o - off == keyStringsOff) {
                    p.keyStrings = StringPool.parse(b, o);
                    p.chunks.add(p.keyStrings);
                } else if (type == RES_TABLE_TYPE_SPEC_TYPE) {
                    TypeSpec ts = TypeSpec.parse(b, o);
                    if (p.specs.containsKey(ts.id)) throw new IllegalStateException("duplicate typeSpec " + ts.id);
                    p.specs.put(ts.id, ts);
                    p.chunks.add(ts);
                } else if (type == RES_TABLE_TYPE_TYPE) {
                    TypeChunk tc = TypeChunk.parse(b, o);
                    p.types.computeIfAbsent(tc.id, k -> new ArrayList<>()).add(tc);
                    p.chunks.add(tc);
                } else {
                    // Any other chunk type (e.g. library or overlay info) is kept as raw bytes in
                    // its original position.
                    p.chunks.add(slice(b, o, csize));
                }
                o += csize;
            }
            if (p.typeStrings == null || p.keyStrings == null) throw new IllegalStateException("package without string pools");
            p.origTypeCount = p.typeStrings.count();
            p.origKeyCount = p.keyStrings.count();
            return p;
        }

        byte[] toBytes() {
            Buf body = new Buf(1 << 20);
            int headerSize = header.length;
            int typeStringsOff = 0;
            int keyStringsOff = 0;
            // Chunks are written in list order; since earlier chunks may have grown, the string
            // pool offsets are taken from where they land now.
            for (Object c : chunks) {
                byte[] bytes;
                if (c == typeStrings) {
                    typeStringsOff = headerSize + body.n;
                    bytes = typeStrings.toBytes();
                } else if (c == keyStrings) {
                    keyStringsOff = headerSize + body.n;
                    bytes = keyStrings.toBytes();
                } else if (c instanceof TypeSpec ts) {
                    bytes = ts.toBytes();
                } else if (c instanceof TypeChunk tc) {
                    TypeSpec ts = specs.get(tc.id);
                    // Each type chunk gets its spec's current entry count, so dense chunks are
                    // padded to cover ids added to the spec.
                    bytes = tc.toBytes(ts == null ? 0 : ts.flags.length);
                } else {
                    bytes = (byte[]) c;
                }
                body.bytes(bytes);
            }
            byte[] h = header.clone();
            put32(h, 4, headerSize + body.n);
            put32(h, 268, typeStringsOff);
            put32(h, 276, keyStringsOff);
            // lastPublicType / lastPublicKey: aapt writes the pool sizes; keep that convention.
            if (u32(h, 272) == origTypeCount) put32(h, 272, typeStrings.count());
            if (u32(h, 280) == origKeyCount) put32(h, 280, keyStrings.count());
            Buf o = new Buf(headerSize + body.n);
            o.bytes(h);
            o.bytes(body.b, 0, body.n);
            return o.toArray();
        }
    }

    /**
     * The whole resources.arsc: its header, the global value string pool, and its packages, which
     * are held as objects so they can be reserialized after patching. Other top-level chunks are
     * kept raw in order.
     */
    static final class Table {
        byte[] header;
        StringPool globalStrings;
        final List<Object> chunks = new ArrayList<>(); // StringPool, Package, byte[]

        static Table parse(byte[] b) {
            if (u16(b, 0) != RES_TABLE_TYPE) throw new IllegalStateException("not a resource table");
            Table t = new Table();
            int headerSize = u16(b, 2);
            int size = u32(b, 4);
            t.header = slice(b, 0, headerSize);
            int o = headerSize;
            while (o < size) {
                int type = u16(b, o);
                int csize = u32(b, o + 4);
                // Only the first string pool is the global value pool; any later one is kept raw.
                if (type == RES_STRING_POOL_TYPE && t.globalStrings == null) {
                    t.globalStrings = StringPool.parse(b, o);
                    t.chunks.add(t.globalStrings);
                } else if (type == RES_TABLE_PACKAGE_TYPE) {
                    t.chunks.add(Package.parse(b, o));
                } else {
                    t.chunks.add(slice(b, o, csize));
                }
                o += csize;
            }
            return t;
        }

        /**
         * Returns the first package with the given id, or null when there is none.
         */
        Package pkg(int id) {
            for (Object c : chunks) if (c instanceof Package p && p.id == id) return p;
            return null;
        }

        byte[] toBytes() {
            Buf body = new Buf(40 << 20);
            for (Object c : chunks) {
                if (c instanceof StringPool sp) body.bytes(sp.toBytes());
                else if (c instanceof Package p) body.bytes(p.toBytes());
                else body.bytes((byte[]) c);
            }
            byte[] h = header.clone();
            // The table size at header byte 4 is rewritten to match the grown body; the package
            // count and other header fields are copied unchanged.
            put32(h, 4, h.length + body.n);
            Buf o = new Buf(h.length + body.n);
            o.bytes(h);
            o.bytes(body.b, 0, body.n);
            return o.toArray();
        }
    }

    // ------------------------------------------------------------------ patching

    static final class Patcher {
        /**
         * The table whose global string pool holds placeholder string values; pkg is its package
         * 0x01, where all other edits happen.
         */
        final Table table;
        final Package pkg;
        /**
         * Totals printed by main: added counts setEntry calls, skipped counts skip calls, and
         * published counts existing same-name entries made public.
         */
        int added;
        int skipped;
        int published;
        final Map<String, Integer> skipReasons = new LinkedHashMap<>();
        /**
         * Cached index of an empty string in the global pool, -1 until globalEmptyString first
         * runs.
         */
        int emptyStringIndex = -1;
        /**
         * Header size and config size copied from the first default-config type chunk (in type-id
         * order), so created default chunks match the table's layout; the constructor falls back
         * to a 20-byte prefix plus a 64-byte config.
         */
        int typeHeaderSize = -1;
        int cfgSize = -1;
        /**
         * Entry count of each type before setEntry first grew it; fillGaps scans from here to the
         * new end.
         */
        final Map<Integer, Integer> origSpecCount = new TreeMap<>();

        Patcher(Table table) {
            this.table = table;
            this.pkg = table.pkg(0x01);
            if (pkg == null) throw new IllegalStateException("no package 0x01 in resources.arsc");
            for (List<TypeChunk> l : pkg.types.values()) {
                for (TypeChunk tc : l) {
                    if (tc.isDefault && typeHeaderSize < 0) {
                        typeHeaderSize = tc.header.length;
                        cfgSize = u32(tc.header, 20);
                    }
                }
            }
            if (typeHeaderSize < 0) {
                typeHeaderSize = 20 + 64;
                cfgSize = 64;
            }
        }

        void skip(Res r, String reason) {
            skipped++;
            // Counts each distinct reason; e.g. two skips for "slot holds another public resource"
            // give that key the value 2.
            skipReasons.merge(reason, 1, Integer::sum);
            if (verbose) System.err.printf("frc: skip %s/%s 0x%08x: %s%n", r.type, r.name, r.id, reason);
        }

        static String mangle(String s) {
            // android.R field names cannot hold '.', '-' or ':', so names are compared in this
            // form: "Theme.Material" and "Theme_Material" both become "Theme_Material".
            return s.replace('.', '_').replace('-', '_').replace(':', '_');
        }

        int typeIdForName(String type) {
            StringPool ts = pkg.typeStrings;
            // Type ids are 1-based positions in the type string pool, e.g. "attr" at index 0 is
            // type id 1; 0 means the type is absent.
            for (int i = 0; i < ts.count(); i++) if (ts.get(i).equals(type)) return i + 1;
            return 0;
        }

        int globalEmptyString() {
            if (emptyStringIndex >= 0) return emptyStringIndex;
            StringPool g = table.globalStrings;
            for (int i = 0; i < g.strOffsets.length; i++) {
                // rawLength finds a zero-length original string without decoding; the index is
                // cached by the assignment inside the return.
                if (g.rawLength(i) == 0) return emptyStringIndex = i;
            }
            // With no empty string in the pool, "" is appended once and then reused for every
            // string placeholder.
            return emptyStringIndex = g.add("");
        }

        void apply(Map<String, List<Res>> wanted) {
            // Process types ordered by the type byte of their first id, so new types get created in order.
            List<String> order = new ArrayList<>(wanted.keySet());
            // A missing type is created only when its id is the next free one, so handling lower
            // type bytes first lets several new types be created in turn, e.g. with 20 types, 0x15
            // then 0x16.
            order.sort((a, b) -> {
                int ta = (wanted.get(a).get(0).id >>> 16) & 0xff;
                int tb = (wanted.get(b).get(0).id >>> 16) & 0xff;
                return ta != tb ? Integer.compare(ta, tb) : a.compareTo(b);
            });
            for (String type : order) applyType(type, wanted.get(type));
            // Runs last, once all types have been grown to their final entry counts.
            fillGaps();
        }

        /**
         * Ids between the old end of a type and the new resources that android.R does not declare
         * (e.g. hidden or removed attrs) get a private placeholder, so that every id the typeSpec
         * covers has a name (otherwise aapt dump reports "INVALID TYPE CONFIG FOR RESOURCE").
         */
        void fillGaps() {
            // Only types that setEntry grew have an entry here; e.getValue() is the count before
            // growth, so original entries are never touched.
            for (Map.Entry<Integer, Integer> e : origSpecCount.entrySet()) {
                int typeId = e.getKey();
                TypeSpec spec = pkg.specs.get(typeId);
                List<TypeChunk> chunks = pkg.types.get(typeId);
                // Type ids are 1-based, so the type's name is at pool index typeId - 1.
                String type = pkg.typeStrings.get(typeId - 1);
                TypeChunk def = defaultChunk(typeId, spec);
                for (int idx = e.getValue(); idx < spec.flags.length; idx++) {
                    // Slots with a value in any config already have a name; only fully empty ones
                    // get a placeholder.
                    if (occupied(chunks, idx)) continue;
                    // The key names the slot by its hex index, e.g. slot 0x12 becomes
                    // "__frc_unused_0012"; findOrAdd reuses it when another type already added it.
                    int key = pkg.keyStrings.findOrAdd(String.format("__frc_unused_%04x", idx));
                    // The entry goes at the current end of the default chunk's data, and that
                    // offset is recorded before writing.
                    def.offsets[idx] = def.data.n;
                    writeEntry(def.data, key, type);
                    // writeEntry always sets FLAG_PUBLIC, so it is cleared here in the entry's
                    // flags field at offset + 2, matching the private spec flag.
                    put16(def.data.b, def.offsets[idx] + 2, u16(def.data.b, def.offsets[idx] + 2) & ~FLAG_PUBLIC);
                    spec.flags[idx] = 0;
                }
            }
        }

        void applyType(String type, List<Res> list) {
            // typeId is reassigned when this type is created below, so later entries of the same
            // list use the new id.
            int typeId = typeIdForName(type);
            // names (mangled) of existing entries -> index; built lazily
            Map<String, Integer> names = null;
            for (Res r : list) {
                // An id splits into package, type and entry bytes, e.g. 0x01010003 gives package
                // 0x01, type 0x01, entry 3.
                int pkgId = r.id >>> 24;
                int tid = (r.id >>> 16) & 0xff;
                int eidx = r.id & 0xffff;
                if (pkgId != 0x01) {
                    skip(r, "not a framework id");
                    continue;
                }
                if (typeId == 0) {
                    // A missing type is created only if its id is exactly one past the current
                    // type count, because type ids are positions in the type pool.
                    if (tid == pkg.typeStrings.count() + 1) {
                        pkg.typeStrings.add(type);
                        typeId = tid;
                    } else {
                        skip(r, "type " + type + " missing and its type id taken");
                        continue;
                    }
                }
                if (tid != typeId) {
                    skip(r, "type id differs from the table's " + type + " type");
                    continue;
                }
                TypeSpec spec = specFor(typeId);
                List<TypeChunk> chunks = pkg.types.get(typeId);
                // Built once per type, after specFor has made sure the type's chunk list exists.
                if (names == null) names = existingNames(typeId);

                String realName = r.name;
                // Slots past the spec's end are free even if a chunk lists more offsets.
                if (eidx < spec.flags.length && occupied(chunks, eidx)) {
                    String existing = nameAt(chunks, eidx);
                    // Same name at the requested id: the resource is already there, and it only
                    // needs to be public.
                    if (existing != null && mangle(existing).equals(mangle(r.name))) {
                        if ((spec.flags[eidx] & SPEC_PUBLIC) == 0) {
                            spec.flags[eidx] |= SPEC_PUBLIC;
                            // Sets the public flag on the entry in every config, so spec and
                            // entries agree.
                            setEntryPublicFlag(chunks, eidx);
                            published++;
                        }
                        continue; // present
                    }
                    if ((spec.flags[eidx] & SPEC_PUBLIC) != 0) {
                        skip(r, "slot holds another public resource");
                        continue;
                    }
                    if (type.equals("id") || type.equals("style")) {
                        skip(r, type + " slot taken by a private resource");
                        continue;
                    }
                    // The slot is about to be replaced; the two-argument remove drops the name
                    // only if it still maps to this slot.
                    if (existing != null) names.remove(mangle(existing), eidx);
                } else if (type.equals("style")) {
                    // android.R mangles '.' to '_' in style names; the resource name uses dots.
                    realName = r.name.replace('_', '.');
                }
                Integer other = names.get(mangle(realName));
                // The same name at a different slot; if it is public there, the new id cannot take
                // that name.
                if (other != null && other != eidx) {
                    if ((spec.flags[other] & SPEC_PUBLIC) != 0) {
                        skip(r, "name already public at another id");
                        continue;
                    }
                    // A private API-29 resource of the same name elsewhere would shadow the new one
                    // in name lookups: rename it.
                    renameEntry(chunks, other, realName + "__api29_private");
                    names.remove(mangle(realName));
                }
                setEntry(typeId, spec, eidx, realName, type);
                // Records the new name, so a later resource of this type with the same mangled
                // name finds it in this slot.
                names.put(mangle(realName), eidx);
                added++;
            }
        }

        TypeSpec specFor(int typeId) {
            // Creates a spec only for a newly added type; a spec read from the table is returned
            // as is.
            TypeSpec spec = pkg.specs.get(typeId);
            if (spec == null) {
                spec = new TypeSpec();
                spec.id = typeId;
                spec.headerSize = 16;
                spec.extraHeader = new byte[0];
                spec.flags = new int[0];
                pkg.specs.put(typeId, spec);
                // Keep type ids ascending in the chunk list: insert before the first chunk of a higher type.
                int pos = pkg.chunks.size();
                // Only spec and type chunks carry an id here; pools and raw chunks give -1 and are
                // passed over, so a new type with no higher type after it is appended at the end.
                for (int i = 0; i < pkg.chunks.size(); i++) {
                    Object c = pkg.chunks.get(i);
                    int cid = c instanceof TypeSpec s ? s.id : c instanceof TypeChunk t ? t.id : -1;
                    if (cid > typeId) {
                        pos = i;
                        break;
                    }
                }
                pkg.chunks.add(pos, spec);
            }
            // Makes sure the type has a chunk list, so callers can iterate it even when no values
            // exist yet.
            pkg.types.computeIfAbsent(typeId, k -> new ArrayList<>());
            return spec;
        }

        TypeChunk defaultChunk(int typeId, TypeSpec spec) {
            List<TypeChunk> chunks = pkg.types.get(typeId);
            // Prefers an existing default-config chunk, so placeholders go where default values
            // already live.
            for (TypeChunk tc : chunks) if (tc.isDefault) return tc;
            TypeChunk tc = TypeChunk.emptyDefault(typeId, typeHeaderSize, cfgSize, spec.flags.length);
            // A created chunk goes first in the type's list and right after its spec in file
            // order, with one empty slot per spec entry.
            chunks.add(0, tc);
            pkg.chunks.add(pkg.chunks.indexOf(spec) + 1, tc);
            return tc;
        }

        static boolean occupied(List<TypeChunk> chunks, int idx) {
            // An id is occupied if any config has a value for it; entryOffset treats short arrays
            // as absent.
            for (TypeChunk tc : chunks) if (tc.entryOffset(idx) != NO_ENTRY) return true;
            return false;
        }

        String nameAt(List<TypeChunk> chunks, int idx) {
            for (TypeChunk tc : chunks) {
                int off = tc.entryOffset(idx);
                // A ResTable_entry is size (u16), flags (u16), key (u32), so the key string index
                // is at offset + 4; the first config with a value gives the name.
                if (off != NO_ENTRY) return pkg.keyStrings.get(u32(tc.data.b, off + 4));
            }
            return null;
        }

        Map<String, Integer> existingNames(int typeId) {
            Map<String, Integer> m = new HashMap<>();
            List<TypeChunk> chunks = pkg.types.get(typeId);
            int max = 0;
            // Configs may have index arrays of different lengths, so the seen array covers the
            // longest.
            for (TypeChunk tc : chunks) max = Math.max(max, tc.offsets.length);
            boolean[] seen = new boolean[max];
            for (TypeChunk tc : chunks) {
                for (int i = 0; i < tc.offsets.length; i++) {
                    if (seen[i] || tc.offsets[i] == NO_ENTRY) continue;
                    seen[i] = true;
                    // Each slot's name comes from the first config that has it; if two slots share
                    // a mangled name, the first one met keeps the map entry.
                    m.putIfAbsent(mangle(pkg.keyStrings.get(u32(tc.data.b, tc.offsets[i] + 4))), i);
                }
            }
            return m;
        }

        static void setEntryPublicFlag(List<TypeChunk> chunks, int idx) {
            for (TypeChunk tc : chunks) {
                int off = tc.entryOffset(idx);
                // Sets the public bit in the entry flags word at offset + 2 in every config that
                // has a value.
                if (off != NO_ENTRY) put16(tc.data.b, off + 2, u16(tc.data.b, off + 2) | FLAG_PUBLIC);
            }
        }

        void renameEntry(List<TypeChunk> chunks, int idx, String newName) {
            // One key index is shared by every config of the slot, so all its values move to the
            // new name together.
            int key = pkg.keyStrings.findOrAdd(newName);
            for (TypeChunk tc : chunks) {
                int off = tc.entryOffset(idx);
                if (off != NO_ENTRY) put32(tc.data.b, off + 4, key);
            }
        }

        void setEntry(int typeId, TypeSpec spec, int idx, String name, String type) {
            List<TypeChunk> chunks = pkg.types.get(typeId);
            // Ids past the spec's end grow the spec with zero (private) flags for the new middle
            // slots, which fillGaps later names.
            if (idx >= spec.flags.length) {
                int old = spec.flags.length;
                // putIfAbsent keeps the count from before the first growth, even when the type
                // grows again.
                origSpecCount.putIfAbsent(typeId, old);
                spec.flags = Arrays.copyOf(spec.flags, idx + 1);
                Arrays.fill(spec.flags, old, idx + 1, 0);
            }
            TypeChunk def = defaultChunk(typeId, spec);
            for (TypeChunk tc : chunks) {
                // Dense chunks are grown to the new spec count; sparse chunks are not, as missing
                // slots in them already read as absent.
                if ((tc.typeFlags & TYPE_FLAG_SPARSE) == 0) tc.ensureCount(spec.flags.length);
                // Clears this slot in every config, including the default chunk, so only the
                // placeholder written below remains.
                if (idx < tc.offsets.length) tc.offsets[idx] = NO_ENTRY; // drop replaced values
            }
            def.ensureCount(idx + 1);
            int key = pkg.keyStrings.findOrAdd(name);
            // New entries are appended; every entry written is a multiple of 4 bytes, so offsets
            // stay divisible by 4 as the index needs.
            def.offsets[idx] = def.data.n;
            writeEntry(def.data, key, type);
            // Assigning rather than or-ing also clears any other config bits the old resource had
            // in this slot.
            spec.flags[idx] = SPEC_PUBLIC;
        }

        void writeEntry(Buf d, int key, String type) {
            switch (type) {
                // Attr placeholder: a bag with one item, key ATTR_TYPE (the type-format item of an
                // attr), whose integer value is ATTR_TYPE_ANY.
                case "attr", "^attr-private" -> {
                    bagHeader(d, key, 1);
                    d.u32(ATTR_TYPE);
                    value(d, VT_INT_DEC, ATTR_TYPE_ANY);
                }
                // Bag types get a map entry with no items and no parent.
                case "style", "array", "plurals", "declare-styleable" -> bagHeader(d, key, 0);
                // Color and drawable placeholders are opaque black in ARGB8 (0xFF000000).
                case "color", "drawable" -> simple(d, key, VT_INT_COLOR_ARGB8, 0xFF000000);
                case "dimen" -> simple(d, key, VT_DIMENSION, 0);
                case "fraction" -> simple(d, key, VT_FRACTION, 0);
                case "bool", "id" -> simple(d, key, VT_INT_BOOLEAN, 0);
                case "integer" -> simple(d, key, VT_INT_DEC, 0);
                // Any other type, including string and file types, gets a string reference to the
                // empty global string.
                default -> simple(d, key, VT_STRING, globalEmptyString()); // string and file types
            }
        }

        static void bagHeader(Buf d, int key, int count) {
            // ResTable_map_entry header: size 16, flags, key, parent, item count; 16 bytes, so
            // with no items it is 4-aligned, and each item that follows is 12 bytes (name +
            // Res_value).
            d.u16(16);
            d.u16(FLAG_COMPLEX | FLAG_PUBLIC);
            d.u32(key);
            d.u32(0); // parent
            d.u32(count);
        }

        static void simple(Buf d, int key, int dataType, int data) {
            // ResTable_entry of size 8 followed by one 8-byte Res_value, 16 bytes in all.
            d.u16(8);
            d.u16(FLAG_PUBLIC);
            d.u32(key);
            value(d, dataType, data);
        }

        static void value(Buf d, int dataType, int data) {
            // Res_value: size 8, a zero reserved byte, the data type, then 32-bit data.
            d.u16(8);
            d.u8(0);
            d.u8(dataType);
            d.u32(data);
        }
    }

    // ------------------------------------------------------------------ apk output

    /** Counts bytes written, to place STORED entries' data on 4-byte boundaries. */
    static final class CountingOut extends FilterOutputStream {
        /**
         * Bytes passed down so far, equal to the output file position because the buffered stream
         * below keeps order.
         */
        long count;

        CountingOut(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            // Both write paths add to count, so bytes written one at a time or in blocks are all
            // counted.
            out.write(b);
            count++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            count += len;
        }
    }

    static void writeApk(File inApk, File outApk, byte[] newArsc) throws IOException {
        // Output goes to a temporary file first, and the target is replaced only after the zip is
        // fully written and closed.
        File tmp = new File(outApk.getPath() + ".tmp");
        try (ZipFile zf = new ZipFile(inApk);
             CountingOut cos = new CountingOut(new java.io.BufferedOutputStream(new FileOutputStream(tmp), 1 << 16));
             ZipOutputStream zos = new ZipOutputStream(cos)) {
            List<? extends ZipEntry> entries = Collections.list(zf.entries());
            for (ZipEntry e : entries) {
                // Directory entries are left out of the output.
                if (e.isDirectory()) continue;
                boolean isArsc = e.getName().equals("resources.arsc");
                byte[] data;
                try (InputStream in = zf.getInputStream(e)) {
                    // For resources.arsc the new table is used and the old data is not read.
                    data = isArsc ? newArsc : in.readAllBytes();
                }
                ZipEntry ne = new ZipEntry(e.getName());
                if (e.getTimeLocal() != null) ne.setTimeLocal(e.getTimeLocal());
                // resources.arsc is always STORED, as are entries that were stored in the input;
                // STORED needs size, compressed size and CRC before putNextEntry.
                if (isArsc || e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setMethod(ZipEntry.STORED);
                    ne.setSize(data.length);
                    ne.setCompressedSize(data.length);
                    ne.setCrc(crc.getValue());
                    // Local header is 30 bytes + name + extra; pad the extra field so data is 4-aligned.
                    zos.flush();
                    // The data starts after 30 header bytes, the UTF-8 name and 4 bytes of this
                    // extra field's own header, plus the padding; e.g. count 0 and name "a.png"
                    // give 39, so pad is 1 and data starts at 40.
                    long dataStart = cos.count + 30 + e.getName().getBytes(StandardCharsets.UTF_8).length + 4;
                    int pad = (int) ((4 - (dataStart & 3)) & 3);
                    byte[] extra = new byte[4 + pad];
                    put16(extra, 0, 0xD935); // zipalign's alignment extra field id
                    // The field's data length is the padding size, so the padding bytes themselves
                    // are the field's zeroed payload.
                    put16(extra, 2, pad);
                    ne.setExtra(extra);
                } else {
                    // All other entries are deflated again rather than copied in compressed form.
                    ne.setMethod(ZipEntry.DEFLATED);
                }
                zos.putNextEntry(ne);
                zos.write(data);
                zos.closeEntry();
            }
        }
        // An existing output is deleted first, since renameTo may fail when the target exists;
        // either failure throws and leaves the temporary file.
        if (outApk.exists() && !outApk.delete()) throw new IOException("cannot replace " + outApk);
        if (!tmp.renameTo(outApk)) throw new IOException("cannot write " + outApk);
    }
}
