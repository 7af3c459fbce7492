package com.lanreren.fmstore.net.retrofit;

/**
 * Reply of api/base/public/merchantAppVersion: the newest app version.
 */
public class AppVersionResponse extends BaseResponse {
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public static class AppVersion {
        private String versionName;
        /**
         * Compared with this app's versionCode; a bigger one means an update.
         */
        private int versionCode;
        private String downloadUrl;
        private String desc;
        /**
         * 1 when the update can't be put off.
         */
        private int isForce;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getDesc() {
            return desc;
        }

        public int getIsForce() {
            return isForce;
        }
    }
}
