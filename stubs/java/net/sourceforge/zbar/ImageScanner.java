// Stand-in for ZBar's native binding (net.sourceforge.zbar), whose libraries (libiconv, libzbarjni)
// are built for Android only: scans the frame's luminance data inside its crop with ZXing, for the
// ZBar types enabled through setConfig.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Decoding is done by ZXing's MultiFormatReader instead of ZBar's native scanner, so results can
 * differ from ZBar's, and a scan finds at most one code where ZBar reports every code in the
 * frame.
 */
public class ImageScanner {
    private static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<>(BarcodeFormat.class);

    static {
        TYPES.put(BarcodeFormat.EAN_8, Symbol.EAN8);
        TYPES.put(BarcodeFormat.UPC_E, Symbol.UPCE);
        TYPES.put(BarcodeFormat.UPC_A, Symbol.UPCA);
        TYPES.put(BarcodeFormat.EAN_13, Symbol.EAN13);
        TYPES.put(BarcodeFormat.ITF, Symbol.I25);
        TYPES.put(BarcodeFormat.RSS_14, Symbol.DATABAR);
        TYPES.put(BarcodeFormat.RSS_EXPANDED, Symbol.DATABAR_EXP);
        TYPES.put(BarcodeFormat.CODABAR, Symbol.CODABAR);
        TYPES.put(BarcodeFormat.CODE_39, Symbol.CODE39);
        TYPES.put(BarcodeFormat.PDF_417, Symbol.PDF417);
        TYPES.put(BarcodeFormat.QR_CODE, Symbol.QRCODE);
        TYPES.put(BarcodeFormat.CODE_93, Symbol.CODE93);
        TYPES.put(BarcodeFormat.CODE_128, Symbol.CODE128);
    }

    private final Set<Integer> enabled = new TreeSet<>(TYPES.values());
    private SymbolSet results = new SymbolSet(new ArrayList<>());

    /** Symbol type 0 means every type; only {@link Config#ENABLE} changes what is scanned. */
    public void setConfig(int symbol, int config, int value) {
        // Only ENABLE is honoured; any other setting, such as a density, is ignored, whereas ZBar
        // applies it.
        if (config != Config.ENABLE) return;
        Set<Integer> types = symbol == 0 ? new TreeSet<>(TYPES.values()) : Set.of(symbol);
        if (value != 0) enabled.addAll(types); else enabled.removeAll(types);
    }

    /** Scans the image and returns how many codes it found (0 or 1). */
    public int scanImage(Image image) {
        ArrayList<Symbol> found = new ArrayList<>();
        ArrayList<BarcodeFormat> formats = new ArrayList<>();
        for (Map.Entry<BarcodeFormat, Integer> type : TYPES.entrySet()) {
            if (enabled.contains(type.getValue())) formats.add(type.getKey());
        }
        if (!formats.isEmpty()) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                    image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
            try {
                Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
                found.add(new Symbol(TYPES.get(result.getBarcodeFormat()), result.getText()));
            } catch (NotFoundException e) {
                // no code in this frame
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
