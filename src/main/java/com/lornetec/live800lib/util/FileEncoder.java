package com.lornetec.live800lib.util;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The file-name part of an upload url: "_" and the url-encoded name of the file; "" when there
 * is none.
 */
public class FileEncoder {

    public static String encode(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String name = new File(filePath).getName();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return URLEncoder.encode("_" + name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
