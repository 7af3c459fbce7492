package com.lanreren.fmstore.net.retrofit;

/**
 * Reply of api/hotel/order/makeOrderQrcode: data is the pay link of the new order, ending in
 * "order_id=<id>".
 */
public class MakeOrderQrCodeReseponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
