// Stand-in for zxingscanner (com.mylhyl.zxing.scanner), a camera barcode scanner on ZXing core; written from the app's calls, not the library source.
package com.mylhyl.zxing.scanner;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for zxingscanner's ScannerOptions: the look of the scan frame (sizes in dp, colours
 * as colour values, 0 for the default), the beep sound
 * and the barcode formats to decode.
 */
public class ScannerOptions {
    int frameStrokeColor;
    float frameStrokeWidthDp = 1f;
    int frameCornerColor;
    int frameCornerWidthDp = 2;
    int frameWidthDp = 256;
    int frameHeightDp = 256;
    int frameTopMarginDp;
    int laserLineColor;
    int mediaResId;
    Collection<BarcodeFormat> scanFormats = Collections.emptyList();
    String tipText;
    int tipTextColor = 0xFFFFFFFF;
    int tipTextSizeSp = 14;

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setFrameStrokeColor(int color) {
            options.frameStrokeColor = color;
            return this;
        }

        public Builder setFrameStrokeWidth(float widthDp) {
            options.frameStrokeWidthDp = widthDp;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            options.frameCornerColor = color;
            return this;
        }

        public Builder setFrameCornerWidth(int widthDp) {
            options.frameCornerWidthDp = widthDp;
            return this;
        }

        public Builder setFrameSize(int widthDp, int heightDp) {
            options.frameWidthDp = widthDp;
            options.frameHeightDp = heightDp;
            return this;
        }

        public Builder setFrameTopMargin(int marginDp) {
            options.frameTopMarginDp = marginDp;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            options.laserLineColor = color;
            return this;
        }

        public Builder setMediaResId(int rawRes) {
            options.mediaResId = rawRes;
            return this;
        }

        public Builder setScanMode(BarcodeFormat... formats) {
            options.scanFormats = formats == null ? Collections.<BarcodeFormat>emptyList() : Arrays.asList(formats);
            return this;
        }

        public Builder setTipText(String tipText) {
            options.tipText = tipText;
            return this;
        }

        public Builder setTipTextColor(int color) {
            options.tipTextColor = color;
            return this;
        }

        public Builder setTipTextSize(int sizeSp) {
            options.tipTextSizeSp = sizeSp;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
