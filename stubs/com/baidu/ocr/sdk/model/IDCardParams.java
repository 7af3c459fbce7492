// Stand-in for the Baidu OCR SDK and OCR camera UI (com.baidu.ocr), the cloud recognition reports an error; written from the app's calls, not the library source.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the Baidu OCR SDK's ID card request parameters: the image, which side of the
 * card it shows, direction detection and the upload quality.
 */
public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality = 20;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
