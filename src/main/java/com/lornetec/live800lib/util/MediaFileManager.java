/*
 * Gives a fresh file path with the caller's extension by delegating to FileHelper, which also
 * creates the folder.
 */
package com.lornetec.live800lib.util;

/**
 * Paths of new video files; see FileHelper.
 */
public class MediaFileManager {
    private static final MediaFileManager instance = new MediaFileManager();

    public static MediaFileManager getInstance() {
        return instance;
    }

    public String createFilePath(String ext) {
        return FileHelper.getInstance().generateFileName(ext);
    }
}
