// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's Word: one recognised text field; toString gives its text.
 */
public class Word {
    private String words = "";

    @Override
    public String toString() {
        return words;
    }
}
