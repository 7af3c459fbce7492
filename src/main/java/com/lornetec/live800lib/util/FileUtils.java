/*
 * Creates an empty file, making missing parent folders first, or deletes one. A failed create is
 * logged, a failed delete is ignored, and a null path to deleteFile does nothing.
 */
package com.lornetec.live800lib.util;

import java.io.File;
import java.io.IOException;

/**
 * Creates and deletes files by path.
 */
public class FileUtils {

    public static void createFile(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.log(e);
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
