// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * Stand-in for Matisse's Item: one picked media item (its content Uri, MIME type and size in
 * bytes), as handed to a {@link com.zhihu.matisse.filter.Filter}.
 */
public class Item {
    public final String mimeType;
    public final Uri uri;
    public final long size;

    public Item(String mimeType, Uri uri, long size) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
