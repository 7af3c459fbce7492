package com.lornetec.live800lib.util;

/**
 * Path of the next camera photo; see FileHelper.
 */
public class CameraFileHelper {
    private static final CameraFileHelper instance = new CameraFileHelper();

    public static CameraFileHelper getInstance() {
        return instance;
    }

    public String createImagePath() {
        return FileHelper.getInstance().generateFileName(".jpg");
    }
}
