/*
 * Builds a request signature by sorting the parameters by name, joining them as name=value pairs,
 * appending a fixed key, hashing with MD5 and writing the digest as hex.
 */
package com.lanreren.fmstore.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the SMS code requests.
 */
public class SmsCodeHelper {

    private static final String SIGN_KEY = "fmstore";

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2&...&key=fmstore", the parameters sorted by name.
     */
    public static String getSign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders the keys by name whatever map was passed, so {b=2, a=1} is
        // signed as "a=1&b=2&key=...".
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0 to 255, and %02x pads it, so -1
                // becomes "ff" and 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are available on every Java platform, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
