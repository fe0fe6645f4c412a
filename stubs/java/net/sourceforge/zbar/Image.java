// Stand-in for ZBar's native binding (net.sourceforge.zbar): a camera frame (its luminance bytes, as
// the "Y800" and NV21 formats begin) and the crop that ZBarScannerView gives it.
package net.sourceforge.zbar;

public class Image {
    final int width, height;
    int cropX, cropY, cropWidth, cropHeight;
    byte[] data;

    /**
     * The format argument is ignored; data is always read as luminance.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int width, int height) {
        cropX = x;
        cropY = y;
        cropWidth = width;
        cropHeight = height;
    }
}
