// Stand-in for ZBar's native binding (net.sourceforge.zbar): one decoded code, its ZBar type and data.
package net.sourceforge.zbar;

import java.nio.charset.StandardCharsets;

public class Symbol {
    public static final int EAN8 = 8, UPCE = 9, UPCA = 12, EAN13 = 13, I25 = 25, DATABAR = 34, DATABAR_EXP = 35, CODABAR = 38, CODE39 = 39, PDF417 = 57,
            QRCODE = 64, CODE93 = 93, CODE128 = 128;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * Gives the text's UTF-8 bytes, not ZBar's raw symbol bytes.
     */
    public byte[] getDataBytes() {
        return data.getBytes(StandardCharsets.UTF_8);
    }
}
