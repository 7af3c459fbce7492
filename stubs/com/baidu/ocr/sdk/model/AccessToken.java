// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's access token (the stand-in SDK never issues one).
 */
public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
