// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for Matisse's MimeType: the image MIME types the picker can be limited to.
 * Only the image set is offered, since the app only calls {@link #ofImage()}.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * Finds the type for a MIME type name ("image/png") or, failing that, a file extension of
     * the given path. Returns null when neither matches.
     */
    static MimeType find(String mimeTypeName, String path) {
        for (MimeType type : values()) {
            if (type.mMimeTypeName.equalsIgnoreCase(mimeTypeName)) {
                return type;
            }
        }
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                String ext = path.substring(dot + 1);
                for (MimeType type : values()) {
                    for (String e : type.mExtensions) {
                        if (e.equalsIgnoreCase(ext)) {
                            return type;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
