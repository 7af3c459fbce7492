package com.lanreren.fmstore.bean.remote;

/**
 * Answer of the conflict check made before a device is assigned.
 */
public class ShopDeviceResponse {

    /**
     * conflict says what the device is already tied to: 0 a device binding, 1 a merchant.
     */
    public static class DataBean {
        private int conflict;
        private String device_id;

        public int getConflict() {
            return conflict;
        }

        public String getDevice_id() {
            return device_id;
        }
    }
}
