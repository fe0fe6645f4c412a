// Stand-in for ZBar's native binding (net.sourceforge.zbar, from me.dm7.barcodescanner:zbar), whose
// Android-built libraries no host JVM loads: the configuration names ZBarScannerView sets.
package net.sourceforge.zbar;

public class Config {
    /**
     * Only ENABLE is defined; ZBar's Config also names settings such as X_DENSITY and Y_DENSITY.
     */
    public static final int ENABLE = 0;
}
