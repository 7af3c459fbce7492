// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse (com.zhihu.matisse): instead of its own gallery screen it starts the
 * system picker (ACTION_GET_CONTENT for images, ACTION_PICK from the media store when nothing
 * handles that) for a result, and {@link #obtainPathResult} turns the returned Uris into
 * readable file paths (content Uris without a file path are copied into the cache directory),
 * after dropping items the selection's filters reject and keeping at most maxSelectable.
 */
public final class Matisse {

    /** The selection most recently started; obtainPathResult applies its filters and limit. */
    private static SelectionCreator sLastSelection;
    private static Context sAppContext;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        if (activity != null) {
            sAppContext = activity.getApplicationContext();
        }
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(java.util.Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * Reads the picked images back from the result Intent of {@code forResult} as file paths,
     * in the order picked. Returns an empty list when the result holds no Uri.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        Context context = sAppContext;
        SelectionCreator selection = sLastSelection;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(data.getData());
        }

        List<Uri> kept = new ArrayList<>();
        for (Uri uri : uris) {
            if (selection != null && selection.maxSelectable > 0 && kept.size() >= selection.maxSelectable) {
                break;
            }
            if (selection != null && context != null && isRejected(context, selection.filters, uri)) {
                continue;
            }
            String path = toPath(context, uri);
            if (path != null) {
                kept.add(uri);
                paths.add(path);
            }
        }
        if (selection != null && selection.onSelectedListener != null) {
            selection.onSelectedListener.onSelected(kept, paths);
            selection.onSelectedListener = null;
            selection.onCheckedListener = null;
        }
        return paths;
    }

    static void setLastSelection(SelectionCreator selection) {
        sLastSelection = selection;
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    private static boolean isRejected(Context context, List<Filter> filters, Uri uri) {
        if (filters == null || filters.isEmpty()) {
            return false;
        }
        Item item = new Item(mimeTypeOf(context, uri), uri, sizeOf(context, uri));
        for (Filter filter : filters) {
            IncapableCause cause = filter.filter(context, item);
            if (cause != null) {
                if (!TextUtils.isEmpty(cause.getMessage())) {
                    Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
        return false;
    }

    private static String mimeTypeOf(Context context, Uri uri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(ext)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
            if (type == null) {
                MimeType known = MimeType.find(null, uri.getPath());
                type = known == null ? null : known.toString();
            }
        }
        return type;
    }

    private static long sizeOf(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? 0 : new File(uri.getPath()).length();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException ignored) {
            // No size column: treated as unknown.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * A file Uri gives its path; a content Uri gives the media store's file path when that file
     * can be read, or else a copy of its content in the cache directory.
     */
    private static String toPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // No data column: fall back to copying the content.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "matisse");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeTypeOf(context, uri));
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                + "." + (ext == null ? "jpg" : ext));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
                // Nothing more to release.
            }
        }
    }
}
