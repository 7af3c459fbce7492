/*
 * Reads image facts without loading pixels, writes bitmaps to new JPEG files in FileHelper's
 * folder, and makes thumbnails from videos.
 */
package com.lornetec.live800lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image file helpers.
 */
public class ImageUtils {

    /**
     * Size of the image file, or null when it cannot be decoded.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
        // returned. On a missing or non-image file they stay unset, so the check below returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /**
     * Type from the file's first bytes: 1 JPEG, 2 PNG, 3 GIF, 4 BMP, 0 other or unreadable.
     */
    public static int getImageType(String path) {
        // Four bytes covers the longest signature checked below (PNG); a read of fewer bytes
        // returns 0.
        byte[] head = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            if (in.read(head) < 4) {
                return 0;
            }
        } catch (IOException e) {
            return 0;
        } finally {
            // The stream is closed on every path, the early returns included.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Bytes are masked with 0xFF because Java bytes are signed, so 0xFF would otherwise
        // compare as -1.
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return 1;
        }
        if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return 2;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return 3;
        }
        if (head[0] == 'B' && head[1] == 'M') {
            return 4;
        }
        return 0;
    }

    /**
     * Saves the bitmap as a JPEG in a new file and returns its path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String path = FileHelper.getInstance().generateFileName(".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Quality is 90 on the 0-100 JPEG scale; the file gets FileHelper's unique liv_ name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            LogUtils.log(e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Bitmap createVideoThumbnail(String videoPath) {
        // MINI_KIND asks the platform for its mid-size thumbnail; the result can be null when the
        // video cannot be read.
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
