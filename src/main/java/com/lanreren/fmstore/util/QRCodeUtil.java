package com.lanreren.fmstore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes a QR code image file, optionally with a logo in the middle.
 */
public class QRCodeUtil {

    /**
     * Encodes content as a width x height QR code, draws logo (may be null) at a fifth of the
     * width in its centre and saves it as JPEG to filePath. False if it could not be made.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap bitmap = ZXingUtils.createQRImage(content, width, height);
        if (bitmap == null) {
            return false;
        }
        if (logo != null) {
            int logoSize = width / 5;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize * logo.getHeight() / logo.getWidth(), true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledLogo, (width - scaledLogo.getWidth()) / 2f, (height - scaledLogo.getHeight()) / 2f, null);
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            LogUtil.e("createQRImage: " + e);
            return false;
        }
    }
}
