package com.lanreren.fmstore.util;

import android.net.Uri;

import com.lanreren.fmstore.base.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

/**
 * The Qiniu upload client. Uploads go to the app's own API host (Config.getBaseUrl) under the
 * path "qiniu/": a form upload POSTs its multipart form (token, key, file) to "&lt;base&gt;qiniu/",
 * a chunked one to "&lt;base&gt;qiniu/mkblk/..." and so on. No Qiniu host is reached (the SDK
 * only tries to look some up ahead of time), and its usage statistics are off.
 */
public class QiniuUtil {

    private static QiniuUtil instance;

    private UploadManager uploadManager;

    public static synchronized QiniuUtil getInstance() {
        if (instance == null) {
            instance = new QiniuUtil();
        }
        return instance;
    }

    public synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            com.qiniu.android.collect.Config.isRecord = false;
            com.qiniu.android.collect.Config.isUpload = false;
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{Uri.parse(Config.getBaseUrl()).getHost()}))
                    .useHttps(false)
                    .urlConverter(new UrlConverter() {
                        @Override
                        public String convert(String url) {
                            URI uri = URI.create(url);
                            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
                            return Config.getBaseUrl() + "qiniu" + path + query;
                        }
                    })
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }
}
