package com.lanreren.fmstore.base;

import android.content.Context;
import android.text.TextUtils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.util.SPUtil;

/**
 * The hosts the app talks to. Each is read from the SPUtil key that LoginActivity.switchIP writes
 * ("baseUrl", "baseH5Url", "base cms url"); while a key is unset or empty, the default from
 * res/values/config.xml is used. Paths are appended with no separator, so every host ends in "/".
 */
public class Config {

    /**
     * API host of the Novate factories (BaseFactory.initNovate) and of HttpManager.
     */
    public static String getBaseUrl() {
        return getUrl("baseUrl", R.string.default_base_url);
    }

    /**
     * Host of the H5 pages (Urls_h5).
     */
    public static String getBaseH5Url() {
        return getUrl("baseH5Url", R.string.default_h5_url);
    }

    /**
     * Pay host, used by BaseFactory.getNovate2.
     */
    public static String getBasePayUrl() {
        return getUrl("base cms url", R.string.default_cms_url);
    }

    private static String getUrl(String key, int defaultRes) {
        Context context = FmApplication.sContext;
        String url = String.valueOf(SPUtil.get(context, key, ""));
        return TextUtils.isEmpty(url) ? context.getString(defaultRes) : url;
    }
}
