/*
 * Decodes a bit stream into text by switching among three encodations: numeric, read as 7-bit
 * pairs of base-11 digits; alphanumeric, read as 5- or 6-bit codes; and ISO/IEC 646, read as 5-,
 * 7- or 8-bit codes. decode calls decodeSegment repeatedly, each call running from a bit position
 * until an FNC1 code ends the segment or no more bits can be consumed. The position and current
 * encodation live in the shared state object and the text in textBuffer, so the encodation carries
 * over between segments and all calls on one instance share them.
 */
package barcode.decoder;

import ae.FormatException2;
import ae.ReaderException;
import he.BitSource;

public final class SegmentDecoder {

    /**
     * Source of every bit read here; its size field bounds each look-ahead check below.
     */
    public final BitSource bits;
    // Encodation state: 1 = numeric, 2 = alphanumeric, 3 = ISO/IEC 646
    public final DecodeState state = new DecodeState();

    // Shared string builder reused by every call to decodeSegment.
    public final StringBuilder textBuffer = new StringBuilder();

    public SegmentDecoder(BitSource bits) {
        this.bits = bits;
    }

    /**
     * Packs bitsRequested bits starting at startIndex into an int, first bit most significant, so
     * bits 1, 0, 1 give 0b101 = 5.
     */
    public static int readBits(int startIndex, int bitsRequested, BitSource bits) {
        int result = 0;
        for (int i = 0; i < bitsRequested; i++) {
            if (bits.getBit(startIndex + i)) {
                // Bit i lands at position bitsRequested - i - 1 of the result.
                result |= 1 << (bitsRequested - i - 1);
            }
        }
        return result;
    }

    /**
     * Appends each segment's text, after passing it through Outlet.parseFields, to result, and
     * returns result's full contents. A leftover digit from one segment becomes the starting text
     * of the next. The loop stops once a segment ends at the position it started from, which
     * happens when no more bits can be consumed.
     */
    public final String decode(int bitsLength, StringBuilder result) throws ReaderException, FormatException2 {
        String previousText = null;
        int oldPosition;
        while (true) {
            DecodeResult last = decodeSegment(bitsLength, previousText);
            // A null from parseFields appends nothing, but the segment's position still advances
            // the loop.
            String byteSegmentResult = Outlet.parseFields(last.newString);

            if (byteSegmentResult != null) {
                result.append(byteSegmentResult);
            }
            // The leftover is an int digit; String.valueOf turns 7 into "7" so it can prefix the
            // next segment's text.
            previousText = last.remaining ? String.valueOf(last.remainingValue) : null;
            oldPosition = bitsLength;
            bitsLength = last.newPosition;
            if (oldPosition == bitsLength) {
                return result.toString();
            }
        }
    }

    /**
     * Decodes from position in the current encodation until an FNC1 finishes the segment or the
     * encodation cannot continue. The do-while condition reduces to "position changed and not
     * finished", so after a latch the call goes on in the new encodation, while a pass that
     * consumed nothing ends the call. Returns the position reached, the text and, for a numeric
     * FNC1 followed by a digit, that leftover digit.
     */
    public final DecodeResult decodeSegment(int position, String previousText) throws FormatException2 {
        // Reuse the shared buffer instead of allocating a new StringBuilder per call
        StringBuilder text = textBuffer;
        // Clearing here makes each call's text start empty apart from previousText; returned
        // strings are made by toString, so later reuse of the buffer does not alter them.
        text.setLength(0);

        if (previousText != null) {
            text.append(previousText);
        }
        // Only the position is reset; the encoding is kept from the previous call.
        state.position = position;

        AuthRepositoryImpl result;
        int stateChanges;
        do {
            // Position at the start of this pass, compared in the loop condition to see whether
            // anything was consumed.
            stateChanges = this.state.position;
            if (this.state.encoding == 2) {
                // Alphanumeric encodation
                while (true) {
                    int index = this.state.position;
                    boolean stillAlpha;
                    // Look-ahead: 5-bit values 5 to 15 are digits or FNC1, otherwise 6-bit values
                    // 16 to 62 are letters or punctuation; anything else, or too few bits, ends
                    // alphanumeric.
                    if (index + 5 > bits.size) {
                        stillAlpha = false;
                    } else {
                        final int fiveBits = readBitsAt(index, 5);
                        if (fiveBits >= 5 && fiveBits < 16) {
                            stillAlpha = true;
                        } else if (index + 6 > bits.size) {
                            stillAlpha = false;
                        } else {
                            final int sixBits = readBitsAt(index, 6);
                            stillAlpha = sixBits >= 16 && sixBits < 63;
                        }
                    }

                    if (!stillAlpha) {
                        // Three zero bits latch to numeric
                        int latchIndex = this.state.position;
                        boolean numericLatch = false;
                        if (latchIndex + 3 <= bits.size) {
                            numericLatch = true;
                            for (int i = latchIndex; i < latchIndex + 3; i++) {
                                if (bits.getBit(i)) {
                                    numericLatch = false;
                                    break;
                                }
                            }
                        }
                        if (numericLatch) {
                            this.state.position += 3;
                            this.state.encoding = 1;
                        } else if (this.isPadding(this.state.position)) {
                            if (this.state.position + 5 < bits.size) {
                                state.position += 5;
                            } else {
                                state.position = bits.size;
                            }
                            this.state.encoding = 3;
                        }
                        // Every exit here is unfinished; if neither latch matched, the position is
                        // unchanged and the outer loop ends.
                        result = new AuthRepositoryImpl(null, false);
                        break;
                    }

                    int startIndex = this.state.position;
                    CharResult nextChar;
                    final int five = readBitsAt(startIndex, 5);

                    // The 5-bit value 15 is FNC1, carried internally as '$'; it ends the segment
                    // and is never appended.
                    if (five == 0x0F) { // FNC1
                        nextChar = new CharResult(startIndex + 5, '$');
                    } else if (five >= 0x05 && five < 0x0F) { // 0–9 (48-57)
                        // Values 5 to 14 map to '0' to '9', so 7 gives '2'.
                        nextChar = new CharResult(startIndex + 5, (char) (five - 0x05 + 48));
                    } else {
                        final int six = readBitsAt(startIndex, 6);

                        if (six >= 0x20 && six < 0x3A) { // A–Z (65-90)
                            // 6-bit values 0x20 to 0x39 map to 'A' to 'Z', so 0x21 gives 'B'.
                            nextChar = new CharResult(startIndex + 6, (char) (six - 0x20 + 65));
                        } else {
                            switch (six) {
                                case 0x3A: nextChar = new CharResult(startIndex + 6, '*'); break;

                                case 0x3B: nextChar = new CharResult(startIndex + 6, ','); break;
                                case 0x3C: nextChar = new CharResult(startIndex + 6, '-'); break;
                                case 0x3D: nextChar = new CharResult(startIndex + 6, '.'); break;
                                case 0x3E: nextChar = new CharResult(startIndex + 6, '/'); break;
                                default:
                                    throw new IllegalStateException("Decoding invalid alphanumeric value: " + six);
                            }
                        }
                    }
                    this.state.position = nextChar.newPosition;
                    if (nextChar.value == '$') {
                        // Finishes the segment with the text so far; the position is already past
                        // the FNC1.
                        result = new AuthRepositoryImpl(new DecodeResult(this.state.position, text.toString()), true);
                        break;
                    }
                    text.append(nextChar.value);
                }
            } else if (this.state.encoding == 3) {
                // ISO/IEC 646 encodation
                while (true) {
                    int index = this.state.position;
                    boolean stillIso;
                    // Look-ahead: 5-bit values 5 to 15, else 7-bit values 64 to 115, else 8-bit
                    // values 0xE8 to 0xFC continue ISO/IEC 646.
                    if (index + 5 > bits.size) {
                        stillIso = false;
                    } else {
                        final int fiveBits = readBitsAt(index, 5);
                        if (fiveBits >= 5 && fiveBits < 16) {
                            stillIso = true;
                        } else if (index + 7 > bits.size) {
                            stillIso = false;
                        } else {
                            final int sevenBits = readBitsAt(index, 7);
                            if (sevenBits >= 64 && sevenBits < 116) {
                                stillIso = true;
                            } else if (index + 8 > bits.size) {
                                stillIso = false;
                            } else {
                                final int value = readBitsAt(index, 8);
                                stillIso = value >= 0xE8 && value < 0xFD;
                            }
                        }
                    }

                    if (!stillIso) {
                        // Three zero bits latch to numeric
                        int latchIndex = this.state.position;
                        boolean numericLatch = false;
                        if (latchIndex + 3 <= bits.size) {
                            numericLatch = true;
                            for (int l = latchIndex; l < latchIndex + 3; l += 1) {
                                if (bits.getBit(l)) {
                                    numericLatch = false;
                                    break;
                                }
                            }
                        }
                        if (numericLatch) {
                            this.state.position += 3;
                            this.state.encoding = 1;
                        } else if (this.isPadding(this.state.position)) {
                            if (this.state.position + 5 < bits.size) {
                                state.position += 5;
                            } else {
                                state.position = bits.size;
                            }

                            this.state.encoding = 2;
                        }
                        result = new AuthRepositoryImpl(null, false);
                        break;
                    }

                    int startIndex = this.state.position;
                    CharResult nextChar;
                    final int five = readBitsAt(startIndex, 5);
                    if (five == 0x0F) { // FNC1
                        nextChar = new CharResult(startIndex + 5, '$');
                    } else if (five >= 0x05 && five < 0x0F) { // 0–9 (48-57)
                        nextChar = new CharResult(startIndex + 5, (char) (five - 0x05 + 48));
                    } else {
                        final int seven = readBitsAt(startIndex, 7);

                        // 7-bit values 0x40 to 0x59 map to 'A' to 'Z' and 0x5A to 0x73 to 'a' to
                        // 'z', so 0x5B gives 'b'.
                        if (seven >= 0x40 && seven < 0x5A) { // A–Z (65-90)
                            nextChar = new CharResult(startIndex + 7, (char) (seven - 0x40 + 65));
                        } else if (seven >= 0x5A && seven < 0x74) { // a–z (97-122)
                            nextChar = new CharResult(startIndex + 7, (char) (seven - 0x5A + 97));
                        } else {
                            final int eight = readBitsAt(startIndex, 8);

                            // 8-bit codes 0xE8 to 0xFC map to punctuation and space in table
                            // order; any other value throws FormatException2.
                            switch (eight) {
                                case 0xE8: nextChar = new CharResult(startIndex + 8, '!'); break;
                                case 0xE9: nextChar = new CharResult(startIndex + 8, '"'); break;
                                case 0xEA: nextChar = new CharResult(startIndex + 8, '%'); break;
                                case 0xEB: nextChar = new CharResult(startIndex + 8, '&'); break;
                                case 0xEC: nextChar = new CharResult(startIndex + 8, '\''); break;
                                case 0xED: nextChar = new CharResult(startIndex + 8, '('); break;
                                case 0xEE: nextChar = new CharResult(startIndex + 8, ')'); break;
                                case 0xEF: nextChar = new CharResult(startIndex + 8, '*'); break;
                                case 0xF0: nextChar = new CharResult(startIndex + 8, '+'); break;
                                case 0xF1: nextChar = new CharResult(startIndex + 8, ','); break;
                                case 0xF2: nextChar = new CharResult(startIndex + 8, '-'); break;
                                case 0xF3: nextChar = new CharResult(startIndex + 8, '.'); break;
                                case 0xF4: nextChar = new CharResult(startIndex + 8, '/'); break;
                                case 0xF5: nextChar = new CharResult(startIndex + 8, ':'); break;
                                case 0xF6: nextChar = new CharResult(startIndex + 8, ';'); break;
                                case 0xF7: nextChar = new CharResult(startIndex + 8, '<'); break;
                                case 0xF8: nextChar = new CharResult(startIndex + 8, '='); break;
                                case 0xF9: nextChar = new CharResult(startIndex + 8, '>'); break;
                                case 0xFA: nextChar = new CharResult(startIndex + 8, '?'); break;
                                case 0xFB: nextChar = new CharResult(startIndex + 8, '_'); break;
                                case 0xFC: nextChar = new CharResult(startIndex + 8, ' '); break;
                                default:
                                    throw FormatException2.getInstance();
                            }

                        }
                    }

                    state.position = nextChar.newPosition;
                    if (nextChar.value == '$') {
                        result = new AuthRepositoryImpl(new DecodeResult(state.position, text.toString()), true);
                        break;
                    }
                    text.append(nextChar.value);
                }
            } else {
                // Numeric encodation
                while (true) {
                    int index = this.state.position;
                    boolean stillNumeric;
                    // With at least 7 bits left, numeric continues if any of the next four bits is
                    // set, since four zero bits form the alphanumeric latch; with fewer, it
                    // continues while at least 4 bits remain.
                    if (index + 7 <= bits.size) {
                        stillNumeric = false;
                        for (int j = index; j < index + 3; ++j) {
                            if (bits.getBit(j)) {
                                stillNumeric = true;
                                break;
                            }
                        }
                        if (!stillNumeric) {
                            stillNumeric = bits.getBit(index + 3);
                        }
                    } else {
                        stillNumeric = index + 4 <= bits.size;
                    }

                    if (!stillNumeric) {
                        // Up to four zero bits latch to alphanumeric
                        int latchIndex = this.state.position;
                        boolean alphaLatch = false;
                        // Only bits inside the stream are checked, so with fewer than four left,
                        // the remaining zeros still count as the latch, and the position still
                        // moves by 4.
                        if (latchIndex + 1 <= bits.size) {
                            alphaLatch = true;
                            for (int i = 0; i < 4 && i + latchIndex < bits.size; ++i) {
                                if (bits.getBit(latchIndex + i)) {
                                    alphaLatch = false;
                                    break;
                                }
                            }
                        }

                        if (alphaLatch) {
                            this.state.encoding = 2;
                            this.state.position += 4;
                        }
                        result = new AuthRepositoryImpl(null, false);
                        break;
                    }

                    int endIndex = this.state.position;
                    ModeHeader nextHeader;
                    // A digit value of 10 stands for FNC1
                    if (endIndex + 7 > bits.size) {
                        final int fourBits = readBitsAt(endIndex, 4);
                        if (fourBits == 0) {
                            nextHeader = new ModeHeader(bits.size, 10, 10);
                        } else {
                            nextHeader = new ModeHeader(bits.size, fourBits - 1, 10);
                        }
                    } else {
                        // 7-bit values from 8 up encode two base-11 digits: 32 - 8 = 24 gives 2
                        // and 2, while 29 - 8 = 21 gives 1 then 10, which is FNC1.
                        final int twoDigits = readBitsAt(endIndex, 7) - 8;
                        nextHeader = new ModeHeader(endIndex + 7, twoDigits / 11, twoDigits % 11);
                    }
                    state.position = nextHeader.newPosition;
                    // FNC1 first: nothing is appended, and a real second digit is kept as the
                    // remaining value instead of text.
                    if (nextHeader.firstDigit == 10) {
                        if (nextHeader.secondDigit == 10) {
                            result = new AuthRepositoryImpl(new DecodeResult(this.state.position, text.toString()), true);
                        } else {
                            result = new AuthRepositoryImpl(new DecodeResult(this.state.position, text.toString(), nextHeader.secondDigit), true);
                        }
                        break;
                    }
                    text.append(nextHeader.firstDigit);
                    // Digit then FNC1: the digit is appended before the segment finishes.
                    if (nextHeader.secondDigit == 10) {
                        result = new AuthRepositoryImpl(new DecodeResult(this.state.position, text.toString()), true);
                        break;
                    }
                    text.append(nextHeader.secondDigit);
                }
            }
        } while (((this.state.position != stateChanges) || result.finished) && !result.finished);

        // Only a finished numeric segment can carry a remaining digit; unfinished results have
        // null information.
        if (result.information != null && result.information.remaining) {
            return new DecodeResult(state.position, text.toString(), result.information.remainingValue);
        } else {
            return new DecodeResult(state.position, text.toString());
        }
    }

    /**
     * Instance shortcut for readBits on this decoder's own source.
     */
    public final int readBitsAt(int startIndex, int bitsCount) {
        return SegmentDecoder.readBits(startIndex, bitsCount, this.bits);
    }

    /**
     * Checks for the latch pattern 00100 that switches between alphanumeric and ISO/IEC 646.
     */
    public final boolean isPadding(int p) {
        // Needs at least one bit and compares up to five, stopping at the end, so a cut-off tail
        // such as 001 or 00 also matches.
        if (p + 1 > bits.size) {
            return false;
        }
        boolean isPadding = true;
        for (int i = 0; i < 5; i++) {
            int currentPosition = p + i;
            if (currentPosition >= bits.size) break;

            if (i == 2) {
                isPadding &= bits.getBit(p + 2);
            } else {
                isPadding &= !bits.getBit(currentPosition);
            }
        }
        return isPadding;
    }

}
