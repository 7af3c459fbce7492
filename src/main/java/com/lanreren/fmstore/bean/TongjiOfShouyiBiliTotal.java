/*
 * Splits a total into face_data and qrcode_data parts. Each part has the same shape: an amount
 * String plus a float ratio, which is 0 until set.
 */
package com.lanreren.fmstore.bean;

public class TongjiOfShouyiBiliTotal {
    public FaceDataBean face_data;
    public QrcodeDataBean qrcode_data;

    public static class FaceDataBean {
        public String amount;
        public float ratio;
    }

    public static class QrcodeDataBean {
        public String amount;
        public float ratio;
    }
}
