/*
 * Decodes a MaxiCode symbol from an image that holds only the symbol, without searching for finder
 * patterns. It takes the bounding box of all black pixels, samples a 30 by 33 grid whose odd rows
 * sit half a module to the right, packs the sampled modules into 144 six-bit codewords through a
 * bit-number table, runs Reed-Solomon correction, then builds text according to the mode in the
 * low four bits of codeword 0. Modes 2 and 3 prefix the message with postal code, country and
 * service class; modes 4 and 5 return the message as read.
 */
package app.barcode;

import barcode.BarcodeFormat;
import barcode.BinaryBitmap;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.FormatException2;
import barcode.Reader;
import barcode.ReaderException;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;

import bindings.ViewBindings;

import codec.ReedSolomonCorrector;

import java.text.DecimalFormat;
import java.util.Map;

import matrix.BitMatrix;
import matrix.DecoderResult;

import app.util2.AppUpdateManagerFactory;

public final class MaxiCodeReader implements Reader {
    /**
     * Shared zero-length array, so results report no corner points.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * Reused by decode for each of its correction calls.
     */
    public final ReedSolomonCorrector encoder = new ReedSolomonCorrector();

    @Override
    public final void reset() {
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws ReaderException, FormatException, FormatException2 {
        BitMatrix bits = image.getBlackMatrix();
        // left and top start past the far edge and right and bottom at -1, so any set pixel
        // tightens them and a blank image leaves right below left.
        int left = bits.width;
        int right = -1;
        int rows = bits.height;
        int bottom = -1;
        int top = rows;
        // Bounding box of all set pixels
        for (int y = 0; y < rows; y++) {
            // Each row is rowSize 32-bit words, so x indexes words and x << 5 is the first pixel
            // column of the word.
            for (int x = 0; x < bits.rowSize; x++) {
                int theBits = bits.bits[(bits.rowSize * y) + x];
                if (theBits != 0) {
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                    int x32 = x << 5;
                    if (x32 < left) {
                        int bit;
                        // Shifting left by 31 - bit keeps only bits 0..bit, so the loop stops at
                        // the lowest set bit: theBits = 8 stops at bit 3, giving column x32 + 3.
                        // It ends because theBits is non-zero.
                        for (bit = 0; (theBits << (31 - bit)) == 0; bit++) {
                        }
                        int candidate = bit + x32;
                        if (candidate < left) {
                            left = candidate;
                        }
                    }
                    if (x32 + 31 > right) {
                        int bit;
                        // The unsigned shift finds the highest set bit, counting down from 31.
                        for (bit = 31; (theBits >>> bit) == 0; bit--) {
                        }
                        int candidate = x32 + bit;
                        if (candidate > right) {
                            right = candidate;
                        }
                    }
                }
            }
        }
        int[] enclosingRectangle = (right < left || bottom < top) ? null : new int[]{left, top, (right - left) + 1, (bottom - top) + 1};
        // No set pixel means no symbol, so decoding fails.
        if (enclosingRectangle == null) {
            throw ReaderException.INSTANCE;
        }
        int rectLeft = enclosingRectangle[0];
        int rectTop = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];
        // Sample the 30x33 grid; odd rows are shifted by half a module
        BitMatrix grid = new BitMatrix(30, 33);
        for (int ii = 0; ii < 33; ii++) {
            // Row ii reads near the middle of its share of the height: with height 330 and rectTop
            // 0, row 0 reads y = 165 / 33 = 5 and row 1 reads y = 495 / 33 = 15.
            int iy = (((height / 2) + (ii * height)) / 33) + rectTop;
            for (int jj = 0; jj < 30; jj++) {
                int xOffset = (width / 2) + (jj * width);
                // Odd rows add half a module width: with width 300 and rectLeft 0, column 0 reads
                // x = 150 / 30 = 5 on even rows and 300 / 30 = 10 on odd rows.
                if (bits.get(((((ii & 1) * width / 2) + xOffset) / 30) + rectLeft, iy)) {
                    grid.set(jj, ii);
                }
            }
        }
        ReedSolomonCorrector decoder = this.encoder;
        byte[] codewords = new byte[144];
        for (int y2 = 0; y2 < grid.height; y2++) {
            // The table gives each grid cell's bit number; negative entries mark cells that carry
            // no codeword bit.
            int[] bitNumbers = AppUpdateManagerFactory.BIT_NUMBERS[y2];
            for (int x2 = 0; x2 < grid.width; x2++) {
                int bitNr = bitNumbers[x2];
                if (bitNr >= 0 && grid.get(x2, y2)) {
                    // Codewords take six bits each, most significant first: bitNr 13 sets value 16
                    // (1 << 4) in codewords[2].
                    int index = bitNr / 6;
                    codewords[index] = (byte) (((byte) (1 << (5 - (bitNr % 6)))) | codewords[index]);
                }
            }
        }
        decoder.correctErrors(codewords, 0, 10, 10, 0);
        // The mode is read only after the first correction call on the leading codewords.
        int correctedData = codewords[0] & 15;
        byte[] datawords;
        // Modes 2 to 4 keep 94 data words and mode 5 keeps 78, each after two more correction
        // calls that differ in the last argument; any other mode is a format error.
        switch (correctedData) {
            case 2:
            case 3:
            case 4:
                decoder.correctErrors(codewords, 20, 84, 40, 1);
                decoder.correctErrors(codewords, 20, 84, 40, 2);
                datawords = new byte[94];
                break;
            case 5:
                decoder.correctErrors(codewords, 20, 68, 56, 1);
                decoder.correctErrors(codewords, 20, 68, 56, 2);
                datawords = new byte[78];
                break;
            default:
                throw FormatException2.getFormatInstance();
        }
        // Data words are codewords 0-9 followed by codewords from 20 on, with 10-19 left out; for
        // mode 5 that is 10 + 68 = 78 words.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);
        StringBuilder resultString = new StringBuilder(144);
        switch (correctedData) {
            case 2:
            case 3:
                String postCode = correctedData == 2 ? getPostCode2(datawords) : getPostCode3(datawords);
                // Country and service class are zero-padded to three digits, so 5 becomes 005.
                DecimalFormat threeDigits = new DecimalFormat("000");
                String countryStr = threeDigits.format(getCountry(datawords));
                String serviceStr = threeDigits.format(getServiceClass(datawords));
                resultString.append(ViewBindings.readBits(10, 84, datawords));
                if (resultString.toString().startsWith("[)>\u001e01\u001d")) {
                    resultString.insert(9, postCode + "\u001d" + countryStr + "\u001d" + serviceStr + "\u001d");
                } else {
                    resultString.insert(0, postCode + "\u001d" + countryStr + "\u001d" + serviceStr + "\u001d");
                }
                break;
            // Mode 4 passes through the same correction as modes 2 and 3 but gets no postal
            // prefix.
            case 4:
                resultString.append(ViewBindings.readBits(1, 93, datawords));
                break;
            case 5:
                resultString.append(ViewBindings.readBits(1, 77, datawords));
                break;
        }
        // The mode number is passed as the error-correction level and ends up in the result
        // metadata.
        DecoderResult decoderResult = new DecoderResult(datawords, resultString.toString(), null, String.valueOf(correctedData));
        Result result = new Result(decoderResult.text, decoderResult.rawBytes, EMPTY_POINTS, BarcodeFormat.MAXICODE);
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final Result decode(BinaryBitmap image) throws ReaderException, FormatException, FormatException2 {
        return decode(image, null);
    }

    private static int getCountry(byte[] datawords) {
        return ViewBindings.readValue(datawords, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38});
    }

    private static int getServiceClass(byte[] datawords) {
        return ViewBindings.readValue(datawords, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52});
    }

    private static String getPostCode2(byte[] datawords) {
        int postCode = ViewBindings.readValue(datawords,
                new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17,
                        18, 7, 8, 9, 10, 11, 12, 1, 2});
        // The digit count is itself read from the data and sets how many zeros the pattern keeps;
        // a count above 10 makes substring throw.
        String pattern = "0000000000".substring(0, ViewBindings.readValue(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
        // DecimalFormat pads to the pattern length, so a five-zero pattern turns 123 into 00123.
        return new DecimalFormat(pattern).format(postCode);
    }

    private static String getPostCode3(byte[] datawords) {
        char[] result = new char[6];
        String[] strArr = ViewBindings.charSet;
        // Each of the six characters comes from a value read at six bit positions, used as an
        // index into the first string of ViewBindings.charSet; an index past its end throws.
        result[0] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{39, 40, 41, 42, 31, 32}));
        result[1] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{33, 34, 35, 36, 25, 26}));
        result[2] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{27, 28, 29, 30, 19, 20}));
        result[3] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{21, 22, 23, 24, 13, 14}));
        result[4] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{15, 16, 17, 18, 7, 8}));
        result[5] = strArr[0].charAt(ViewBindings.readValue(datawords, new byte[]{9, 10, 11, 12, 1, 2}));
        return String.valueOf(result);
    }
}
