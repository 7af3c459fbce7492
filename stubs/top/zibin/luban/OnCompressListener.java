// Stand-in for Luban (top.zibin.luban), compresses images to JPEG in the background; written from the app's calls, not the library source.
package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's OnCompressListener: told, on the main thread, when each image starts
 * compressing, its compressed file, or the error that stopped it.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
