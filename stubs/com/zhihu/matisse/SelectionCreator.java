// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator: collects the picker settings and starts the system
 * picker in {@link #forResult}. The settings that shape Matisse's own gallery screen (grid size,
 * orientation, thumbnail scale, engine, toolbar, original switch, capture) are kept but have no
 * effect on the system picker; maxSelectable and the filters are applied when the result is read.
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final boolean mMediaTypeExclusive;

    int maxSelectable = 1;
    final List<Filter> filters = new ArrayList<>();
    OnSelectedListener onSelectedListener;
    OnCheckedListener onCheckedListener;

    private boolean mCountable;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mGridExpectedSize;
    private int mOrientation;
    private float mThumbnailScale = 0.5f;
    private ImageEngine mImageEngine;
    private boolean mOriginalEnable;
    private int mOriginalMaxSize;
    private boolean mAutoHideToolbar;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
        mMediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mGridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mOriginalEnable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        mOriginalMaxSize = size;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        mAutoHideToolbar = enable;
        return this;
    }

    /**
     * Matisse calls this listener as items are checked in its own gallery; this stub never calls
     * it and only clears it once obtainPathResult has read the result.
     */
    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        onCheckedListener = listener;
        return this;
    }

    /**
     * Starts the system image picker; the result comes back to the activity's or fragment's
     * onActivityResult with {@code requestCode}.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = mMatisse.getFragment();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = mimeTypeNames();
        if (types.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        // Unlike Matisse, whose gallery stops the user at maxSelectable, the system picker lets
        // them pick any number once this flag is set; the extra items are dropped only when
        // obtainPathResult reads the result.
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PackageManager pm = activity.getPackageManager();
        if (intent.resolveActivity(pm) == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (pick.resolveActivity(pm) != null) {
                intent = pick;
            }
        }
        Matisse.setLastSelection(this);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private String[] mimeTypeNames() {
        if (mMimeTypes == null) {
            return new String[0];
        }
        String[] names = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType type : mMimeTypes) {
            names[i++] = type.toString();
        }
        return names;
    }
}
