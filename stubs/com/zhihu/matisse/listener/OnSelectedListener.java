// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for Matisse's OnSelectedListener: told the picked Uris and file paths. The stand-in
 * calls it once, when {@link com.zhihu.matisse.Matisse#obtainPathResult} reads the result.
 */
public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
