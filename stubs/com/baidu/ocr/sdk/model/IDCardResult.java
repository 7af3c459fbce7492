// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's ID card result (the stand-in SDK never produces one).
 */
public class IDCardResult {
    private Word name;
    private Word idNumber;

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
