/*
 * Opens an existing local file in another app. The lower-cased extension picks a MIME type,
 * FileProvider turns the file into a content uri under the authority CameraStateManager supplies,
 * and an ACTION_VIEW intent grants read access to that uri.
 */
package com.lornetec.live800lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lornetec.live800lib.core.manager.CameraStateManager;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file with an app that can view its type.
 */
public class FileOpenUtils {

    public static void openFile(Context context, File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("file does not exist: " + file);
        }
        String name = file.getName();
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = FileProvider.getUriForFile(context, CameraStateManager.getInstance().getFileProviderAuthority(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
