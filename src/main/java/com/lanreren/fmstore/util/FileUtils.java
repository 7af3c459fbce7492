package com.lanreren.fmstore.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.lanreren.fmstore.base.Constant;
import com.lanreren.fmstore.base.FmApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's folders and file helpers. getDir() is the app's own cache (QR codes, compressed
 * photos, the OCR camera shot), which settings can clear; pictures saved for the user go to
 * Constant.GALLERY_FILE.
 */
public class FileUtils {

    /**
     * The app's cache folder.
     */
    public static String getDir() {
        return mkdirs(new File(FmApplication.sContext.getCacheDir(), "fmstore")).getAbsolutePath();
    }

    /**
     * Folder of the generated QR code images.
     */
    public static String getCodePath() {
        return mkdirs(new File(getDir(), "code")).getAbsolutePath();
    }

    /**
     * Folder of the compressed photos before upload.
     */
    public static String getCompressPath() {
        return mkdirs(new File(getDir(), "compress")).getAbsolutePath();
    }

    /**
     * The file the OCR camera writes its shot to.
     */
    public static File getSaveFile(Context context) {
        return new File(mkdirs(new File(getDir(), "ocr")), "pic.jpg");
    }

    /**
     * A new file in the gallery folder for a share poster.
     */
    public static String getSharePath() {
        return galleryFile("share_");
    }

    /**
     * A new file in the gallery folder for a saved QR code.
     */
    public static String getShareCodePath() {
        return galleryFile("code_");
    }

    /**
     * A new file in the gallery folder for a saved sample picture.
     */
    public static String getEgPath() {
        return galleryFile("eg_");
    }

    private static String galleryFile(String prefix) {
        File dir = mkdirs(new File(Constant.GALLERY_FILE));
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the bitmap as JPEG to path, adds it to the media store and tells the callback, on
     * the calling thread.
     */
    public static void saveBitmapToFile(Context context, String path, Bitmap bitmap, SaveResultCallback callback) {
        File file = new File(path);
        mkdirs(file.getParentFile());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                callback.onSavedFailed();
                return;
            }
        } catch (Exception e) {
            LogUtil.e("saveBitmapToFile: " + e);
            callback.onSavedFailed();
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        callback.onSavedSuccess(path);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Size of a file or folder; sizeType 1 bytes, 2 KB, 3 MB, 4 GB.
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = sizeOf(new File(path));
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Asks the media store to rescan dir, so deleted pictures drop out of it.
     */
    public static void updateFileFromDatabase(Context context, String dir) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{dir}, null, null);
    }

    /**
     * Result of saveBitmapToFile.
     */
    public interface SaveResultCallback {
        void onSavedSuccess(String path);

        void onSavedFailed();
    }
}
