/*
 * Runs Reed-Solomon error correction over GF(64) on a run of codewords inside a byte array, in
 * place. correct copies the chosen codewords out, decodes them, and writes the corrected data
 * codewords back; a failed decode surfaces as a ChecksumException.
 */
package codec;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class ReedSolomonCorrector {
    /**
     * A single decoder is built over zxing's MaxiCode 64-element field and reused for every call.
     */
    public final ReedSolomonDecoder decoder;

    public ReedSolomonCorrector() {
        this.decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    public final void correct(byte[] data, int start, int dataCodewordCount, int eccCodewordCount, int weight) throws ChecksumException {
        // One slot per selected codeword, e.g. 10 data plus 10 ECC with weight 1 gives 20 / 2 = 10
        // slots.
        int[] codewordBytes = new int[((dataCodewordCount + eccCodewordCount) / (weight == 0 ? 1 : 2))];
        // weight 0 uses every codeword; weight 1 or 2 uses every second one, starting at weight - 1
        int dataCodewordStride = weight == 0 ? 1 : 2;
        int i = 0;
        int index = 0;
        while (index < dataCodewordCount + eccCodewordCount) {
            boolean selected = true;
            if (weight != 0) {
                // Weight 1 keeps even offsets (0, 2, ...), weight 2 keeps odd offsets (1, 3, ...);
                // each lands in slot index / 2.
                if (index % 2 != weight - 1) {
                    selected = false;
                }
            }
            if (weight == 0 || selected) {
                // Masking with 255 turns the signed byte into its unsigned value before decoding.
                codewordBytes[index / dataCodewordStride] = data[index + start] & 255;
            }
            index++;
        }
        try {
            // The ECC count is scaled by the same stride, so 10 ECC codewords at weight 2 give the
            // decoder 5; decode corrects codewordBytes in place.
            this.decoder.decode(codewordBytes, eccCodewordCount / dataCodewordStride);
        } catch (ReedSolomonException e) {
            // A decoding failure is reported as a ChecksumException, so callers never see
            // the decoder's exception type.
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back; with 10 data codewords and weight 2, offsets 1, 3,
        // 5, 7 and 9 take slots 0 to 4.
        while (i < dataCodewordCount) {
            boolean selected = true;
            if (weight != 0) {
                if (i % 2 != weight - 1) {
                    selected = false;
                }
            }
            if (weight == 0 || selected) {
                data[i + start] = (byte) codewordBytes[i / dataCodewordStride];
            }
            i++;
        }
    }
}
