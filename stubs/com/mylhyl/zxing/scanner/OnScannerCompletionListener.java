// Stand-in for zxingscanner (com.mylhyl.zxing.scanner), a camera barcode scanner on ZXing core; written from the app's calls, not the library source.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Stand-in for zxingscanner's completion callback: told, on the main thread, the decoded
 * barcode, its parsed form, and the scanned image when one is at hand (null for camera frames).
 */
public interface OnScannerCompletionListener {
    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
