/*
 * Declares Retrofit POST endpoints for card payment, QR-code payment, merchant app version checks
 * and hotel order QR codes. Each call returns an RxJava Observable of its response type. Paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface, and any params map is sent as the request body.
 */
package com.lanreren.fmstore.net.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    /**
     * 下单付款(刷卡支付接口)
     *
     * @param params 请求参数
     * @return Observable<BarCodePayResponse>
     */
    @POST("api/order/shop_order/barCodePay")
    Observable<BarCodePayResponse> barCodePay(@Body Map<String, Object> params);

    /**
     * 检查APP更新
     *
     * @return Observable<AppVersionResponse>
     */
    @POST("api/base/public/merchantAppVersion")
    Observable<AppVersionResponse> checkAppUpdate();

    /**
     * 下单付款(二维码支付)
     *
     * @return Observable<GetQrCodePayNewResponse>
     */
    @POST("api/order/shop_order/getQrCodePayNew")
    Observable<GetQrCodePayNewResponse> getQrCodePay(@Body Map<String, Object> params);

    /**
     * 酒店生成订单二维码
     *
     * @return Observable<MakeOrderQrCodeReseponse>
     */
    @POST("api/hotel/order/makeOrderQrcode")
    Observable<MakeOrderQrCodeReseponse> makeOrderQrcode(@Body Map<String, Object> params);


}
