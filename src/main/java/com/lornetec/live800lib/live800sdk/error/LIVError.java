package com.lornetec.live800lib.live800sdk.error;

/**
 * Error reported to the SDK listeners. Local codes: 101 no token, 102 upload file missing or
 * upload url not buildable, 103 download failed, 104 network error, 105 reply or body is not
 * JSON, 106 no user info or content that converts to empty JSON. Server errors keep the code
 * and msg of the reply.
 */
public class LIVError {
    private String errorCode;
    private String errorMsg;

    private LIVError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static LIVError createError(int code) {
        String msg;
        switch (code) {
            case 101:
                msg = "no token, please connect first";
                break;
            case 102:
                msg = "file does not exist or cannot be uploaded";
                break;
            case 103:
                msg = "download failed";
                break;
            case 104:
                msg = "network error";
                break;
            case 105:
                msg = "the data is not valid JSON";
                break;
            case 106:
                msg = "no user info or empty message";
                break;
            default:
                msg = "unknown error";
                break;
        }
        return new LIVError(Integer.toString(code), msg);
    }

    public static LIVError createServiceResponseError(String code, String msg) {
        return new LIVError(code, msg);
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
