// Build step: rewrites the class files of a library built on the old Android support library to use
// the AndroidX classes that replaced them (as Android's jetifier does), by renaming the class names
// in each class's constant pool. Only the support classes that the served libraries use are mapped.
// Usage: java tools/Jetify.java <classes dir>   (only files that name android/support are touched)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Rewrites class files in place without changing the constant pool's entry count or order, so
 * every pool index used by fields, methods and bytecode after the pool stays valid.
 */
public class Jetify {
    /**
     * Pairs of old and new internal names. map applies them in this order as plain substring
     * replacements, so a pair also renames nested classes and descriptors that contain it; for
     * example Landroid/support/v4/util/ArrayMap; becomes Landroidx/collection/ArrayMap;.
     */
    static final String[][] MAP = {
        {"android/support/percent/PercentLayoutHelper", "androidx/percentlayout/widget/PercentLayoutHelper"},
        {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : classes) {
            byte[] bytes = Files.readAllBytes(p);
            // An ISO-8859-1 view of the raw bytes finds the prefix anywhere in the file without
            // parsing it; files without the prefix are neither parsed nor written back.
            if (!new String(bytes, "ISO-8859-1").contains("android/support/")) continue;
            Files.write(p, rewrite(bytes));
        }
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // Magic number, then minor and major version, copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool entries are numbered from 1 to count-1, so the loop starts at 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Only Utf8 entries (tag 1) hold text, so only they are renamed; readUTF and
                // writeUTF use the same two-byte length prefix and modified UTF-8 as the class
                // file format.
                case 1: out.writeUTF(map(in.readUTF())); break;
                // Long and Double entries take two pool slots, hence the extra i++.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // MethodHandle is a one-byte kind followed by a two-byte reference index.
                case 15: out.writeByte(in.readByte()); out.writeShort(in.readUnsignedShort()); break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("unknown constant tag " + tag);
            }
        }
        // Everything after the pool (flags, fields, methods, attributes) is copied byte for byte.
        in.transferTo(out);
        return buffer.toByteArray();
    }

    static String map(String text) {
        for (String[] names : MAP) text = text.replace(names[0], names[1]);
        // A name that still holds the prefix after every pair has been applied is reported on
        // stderr, but is still returned with whatever parts were renamed.
        if (text.contains("android/support/")) System.err.println("Jetify: not mapped: " + text);
        return text;
    }
}
