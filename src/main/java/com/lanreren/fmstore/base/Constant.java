package com.lanreren.fmstore.base;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class Constant {

    /**
     * Folder of the pictures the app saves for the user (share posters, QR codes, samples). The
     * settings screen counts and clears it together with the cache.
     */
    public static final String GALLERY_FILE = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/fmstore";
}
