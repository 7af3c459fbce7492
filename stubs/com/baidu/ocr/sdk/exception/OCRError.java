// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the Baidu OCR SDK's error: a failed OCR request, with an error code and a
 * message.
 */
public class OCRError extends Exception {
    /** The code the stand-in SDK reports: the cloud recognition service is not available. */
    public static final int SERVICE_UNAVAILABLE = 283700;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
