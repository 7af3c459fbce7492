package com.lanreren.fmstore.net.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope as the Retrofit calls read it: code as text ("200" is success), msg as
 * getMessage(). Each response class adds its own data.
 */
public class BaseResponse {
    private String code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
