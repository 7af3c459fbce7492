package com.lornetec.live800lib.live800sdk.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Host album picker used instead of AlbumActivity: openAlbum starts it for a result, and
 * getPhotoPathList reads the chosen file paths back from that result.
 */
public interface TakeAlbumListener {

    void openAlbum(Activity activity, int requestCode);

    List<String> getPhotoPathList(Intent data);
}
