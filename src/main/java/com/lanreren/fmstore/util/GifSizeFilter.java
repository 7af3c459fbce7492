/*
 * Vetoes GIFs in the Matisse picker whose pixel size or byte size is out of bounds, returning a
 * cause the picker shows; other types and accepted GIFs give null.
 */
package com.lanreren.fmstore.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Matisse filter for picked GIFs: rejects one smaller than minWidth x minHeight pixels or larger
 * than maxSize bytes.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering holds only for the types named in constraintTypes, so non-GIFs pass
        // untouched.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height, so no pixels are allocated for a large GIF.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // An item that cannot be opened or read is rejected rather than let through.
            return new IncapableCause("无法读取该图片");
        }
        // item.size is the byte count the picker reports, compared with maxSizeInBytes.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The megabyte figure uses integer division by K twice, so any fraction is dropped.
            return new IncapableCause("GIF图片需不小于" + mMinWidth + "x" + mMinHeight + "像素，且不超过"
                    + mMaxSize / K / K + "M");
        }
        return null;
    }
}
