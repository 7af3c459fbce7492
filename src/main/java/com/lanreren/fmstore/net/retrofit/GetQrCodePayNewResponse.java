package com.lanreren.fmstore.net.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/order/shop_order/getQrCodePayNew: the collection QR link for an amount.
 */
public class GetQrCodePayNewResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("qr_url")
        private String qrUrl;

        public String getQrUrl() {
            return qrUrl;
        }
    }
}
