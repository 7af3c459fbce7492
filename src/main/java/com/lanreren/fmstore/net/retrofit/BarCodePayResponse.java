package com.lanreren.fmstore.net.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/order/shop_order/barCodePay: the order made from the scanned customer code.
 */
public class BarCodePayResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("order_id")
        private String orderId;
        /**
         * "2" when paid at once; otherwise the order status is polled.
         */
        @SerializedName("pay_status")
        private String payStatus;

        public String getOrderId() {
            return orderId;
        }

        public String getPayStatus() {
            return payStatus;
        }

        @Override
        public String toString() {
            return "order_id=" + orderId + ", pay_status=" + payStatus;
        }
    }
}
