package com.lornetec.live800lib.util;

import android.content.Context;

import com.lornetec.live800lib.core.session.SessionDataManager;

import java.io.File;

/**
 * Paths of new files (recordings, photos, videos) in the app's own storage, folder "live800".
 */
public class FileHelper {
    private static final FileHelper instance = new FileHelper();

    public static FileHelper getInstance() {
        return instance;
    }

    /**
     * A new path ending with ext (".amr", ".jpg", ...); the folder is created.
     */
    public String generateFileName(String ext) {
        Context context = SessionDataManager.getInstance().getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "live800");
        dir.mkdirs();
        return new File(dir, "liv_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ext)
                .getAbsolutePath();
    }
}
