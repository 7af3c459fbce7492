// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Stand-in for Matisse's Filter: a rule that rejects some picked items. The stand-in
 * {@link com.zhihu.matisse.Matisse#obtainPathResult} runs every filter added to the selection
 * over each picked item and drops the items a filter rejects.
 */
public abstract class Filter {
    /** One kilobyte, for sizes written as {@code 5 * K * K}. */
    public static final int K = 1024;

    /** The MIME types this filter looks at; items of other types pass untouched. */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * Checks one picked item. Returns null to accept it, or the reason it is rejected.
     */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether {@code item} is of one of the {@link #constraintTypes()}. */
    protected boolean needFiltering(Context context, Item item) {
        Set<MimeType> types = constraintTypes();
        if (types == null || item == null) {
            return false;
        }
        for (MimeType type : types) {
            if (type.toString().equalsIgnoreCase(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
