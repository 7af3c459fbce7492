/*
 * Shows a shared location: an image from the "imageUrl" extra, the "poi" extra on the first text
 * line, and country, province and city joined on the second. setBitmap uses the host's
 * ImageLoaderListener from SessionDataManager when one is set and Glide otherwise.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800sdk.R;
import com.lornetec.third.glide.Glide;

import java.util.Locale;

public class LocationActivity extends BaseActivity {
    private String imageUrl = null;
    private LinearLayout ll = null;
    private ActionbarView actionbarView = null;
    private ImageView mImageView;
    private TextView tv1 = null;
    private TextView tv2 = null;
    /**
     * These empty defaults are overwritten in onCreate by getStringExtra, which returns null for a
     * missing extra.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private String poi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_location_image_view);

        ll = ((LinearLayout) findViewById(R.id.liv_ll));
        tv1 = ((TextView) findViewById(R.id.liv_tv1));
        tv2 = ((TextView) findViewById(R.id.liv_tv2));
        actionbarView = new ActionbarView(this);
        actionbarView.titleTv.setText(getString(R.string.location_information));
        actionbarView.userBtn.setVisibility(View.GONE);
        mImageView = ((ImageView) findViewById(R.id.liv_image));
        // The action bar is inserted at index 0, so it sits above the layout's own children.
        ll.addView(actionbarView, 0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        setBitmap(imageUrl);

        country = getIntent().getStringExtra("country");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        poi = getIntent().getStringExtra("poi");
        tv1.setText(poi);
        // A missing part prints as "null" because String.format renders null that way; for
        // example, country "A", no province and city "C" gives "A · null · C".
        tv2.setText(String.format(Locale.US, "%s · %s · %s", new Object[]{country, province, city}));
    }

    /**
     * The host loader receives the error drawable as its default icon. The Glide path sets no
     * error drawable.
     */
    public void setBitmap(String path) {
        ImageLoaderListener imageLoaderListener = SessionDataManager.getInstance().getImageLoaderListener();
        if (imageLoaderListener != null) {
            imageLoaderListener.loadImage(this, mImageView, path, R.drawable.liv_error);
        } else {
            Glide.with(this).load(path).into(mImageView);
        }
    }
}
