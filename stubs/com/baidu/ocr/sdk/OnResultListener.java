// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the Baidu OCR SDK's result callback: one of the two methods is called, on the
 * main thread, for each request.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
