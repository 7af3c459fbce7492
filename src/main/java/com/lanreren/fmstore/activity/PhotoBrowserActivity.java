/*
 * Fills the inherited image list and starting position from the launching intent, and the
 * inherited pager then shows them.
 */
package com.lanreren.fmstore.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an avatar full screen: "imageUrls", starting at "curImageUrl".
 */
public class PhotoBrowserActivity extends ViewPagePicActivity {

    @Override
    protected void readImages() {
        List<String> urls = (List<String>) getIntent().getSerializableExtra("imageUrls");
        // A missing list extra gives an empty list rather than null.
        imgList = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        // indexOf returns -1 when curImageUrl is absent or not in the list, and Math.max turns
        // that into 0, so the pager opens on the first image.
        position = Math.max(0, imgList.indexOf(getIntent().getStringExtra("curImageUrl")));
    }
}
