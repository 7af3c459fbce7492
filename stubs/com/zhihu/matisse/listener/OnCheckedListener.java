// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.listener;

/**
 * Stand-in for Matisse's OnCheckedListener: told when the "original image" switch changes.
 * The system picker used by the stand-in has no such switch, so it is never called.
 */
public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
