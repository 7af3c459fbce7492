/*
 * Shows one local image full-screen in a zoomable PhotoView, under an action bar. onCreate reads
 * the "imageUrl" extra and throws for any value that starts with "http". A local path goes to
 * loadImageWithPath, which shows the error drawable for an empty path or for a file that is
 * missing or empty. loadImageWithUrl issues two Glide loads from one request builder: one stores
 * the decoded bitmap in mBitmap, and the other displays the image, as a GIF when ImageUtils
 * reports type 3. A global-layout listener reads mBitmap on each layout pass and calls autoScale
 * to set the PhotoView's zoom levels.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornetec.live800lib.util.ImageUtils;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800sdk.R;
import com.lornetec.third.glide.DrawableTypeRequest;
import com.lornetec.third.glide.Glide;
import com.lornetec.third.glide.load.DecodeFormat;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;
import com.lornetec.third.glide.request.animation.GlideAnimation;
import com.lornetec.third.glide.request.target.SimpleTarget;
import com.lornetec.third.photoview.PhotoView;

import java.io.File;

public class ImageViewActivity
        extends BaseActivity {
    /**
     * Holds the bitmap delivered by the SimpleTarget. It stays null until Glide delivers it, and
     * the layout listener skips scaling while it is null.
     */
    Bitmap mBitmap;
    private PhotoView mImageView;
    private LinearLayout ll = null;
    private ActionbarView1 actionbarView = null;
    private String imageUrl = null;

    /**
     * The listener is never removed, so autoScale runs on every global layout of the view, not
     * only the first, and each call resets the zoom to the computed base scale.
     */
    private void addAutoScalePhotoViewListener(final PhotoView view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (mBitmap == null) {
                    return;
                }
                autoScale(view, mBitmap.getWidth(), mBitmap.getHeight());
            }
        });
    }

    /**
     * Derives the base zoom from the display size, not the view size: the reference box is one
     * fifth of the screen width by one tenth of its height. Example: on a 1080x1920 display the
     * box is 216x192; a 100x50 bitmap gives ratios 2.16 and 3.84, so the base is 3.84 and the
     * levels are 3.84, 6.72 and 11.52.
     */
    final void autoScale(PhotoView view, int bitmapWidth, int bitmapHeight) {
        if ((view == null) || (bitmapWidth <= 0) || (bitmapHeight <= 0)) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int containerWidth = size.x;
        int containerHeight = size.y;


        int maxWidth = containerWidth / 5;
        int maxHeight = containerHeight / 10;

        float imageScaleW = (float) maxWidth / (float) bitmapWidth;
        float imageScaleH = (float) maxHeight / (float) bitmapHeight;
        float scale = 1.0F;
        // A ratio at or below 1 means the bitmap already fills the reference box on that axis, so
        // the default levels of 1, 1.75 and 3 are used without upscaling.
        if ((imageScaleW <= 1.0F) || (imageScaleH <= 1.0F)) {
            view.setScaleLevels(1.0F, 1.75F, 3.0F);
            view.setScale(1.0F);
        } else {
            // Both ratios are above 1 in this branch, so the larger one becomes the base scale.
            if (imageScaleW > imageScaleH) {
                if (imageScaleW > 1.0F) {
                    scale = imageScaleW;
                }
            } else if (imageScaleH > 1.0F) {
                scale = imageScaleH;
            }
            view.setScaleLevels(scale, 1.75F * scale, 3.0F * scale);
            view.setScale(scale);
        }
    }

    private int errorImageResource() {
        return R.drawable.liv_error;
    }

    /**
     * Throws for a null or empty path instead of returning false. Only the all-lower-case or
     * all-upper-case extension matches, so ".Gif" returns false.
     */
    private boolean isGifImage(String imgPath) {
        if (TextUtils.isEmpty(imgPath)) {
            throw new IllegalArgumentException("path is empty.");
        }
        return ((imgPath.endsWith(".gif")) || (imgPath.endsWith(".GIF")));
    }

    /**
     * Checks run in order: empty path, then a missing or zero-byte file. Either case shows the
     * error drawable, and Glide is never given the path.
     */
    private void loadImageWithPath(PhotoView view, String path) {
        if (TextUtils.isEmpty(path)) {
            showErrorImage(view);
            return;
        }
        File file = new File(path);
        if ((!file.exists()) || (file.length() <= 0L)) {
            showErrorImage(view);
            return;
        }
        // image type 3 is a GIF
        boolean isGif = ImageUtils.getImageType(path) == 3;
        loadImageWithUrl(view, path, isGif);
    }

    /**
     * The layout listener is attached before either load starts. The bitmap target and the
     * displayed load are separate requests built from the same glideRequest.
     */
    private void loadImageWithUrl(PhotoView view, String url, boolean isGif) {
        if (TextUtils.isEmpty(url)) {
            showErrorImage(view);
            return;
        }
        addAutoScalePhotoViewListener(view);
        DrawableTypeRequest<String> glideRequest = Glide.with(this).load(url);
        // Decodes as ARGB_8888. The resulting bitmap only supplies the width and height that
        // autoScale reads.
        glideRequest.asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                mBitmap = resource;
            }
        });
        // GIFs are loaded as animated GIFs and their source data is cached on disk. Both branches
        // show the error drawable when the load fails and turn off Glide's transition animation.
        if (isGif) {
            glideRequest.asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(errorImageResource()).dontAnimate().into(view);
        } else {
            glideRequest.error(errorImageResource()).dontAnimate().into(view);
        }
    }

    private void showErrorImage(PhotoView view) {
        Glide.with(this).load(errorImageResource()).dontAnimate().into(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_common_image_view);

        imageUrl = getIntent().getStringExtra("imageUrl");

        ll = ((LinearLayout) findViewById(R.id.liv_ll));
        actionbarView = new ActionbarView1(this);

        actionbarView.titleTv.setText(getString(R.string.picture_details));
        actionbarView.userBtn.setVisibility(View.GONE);
        ll.addView(actionbarView, 0);

        mImageView = ((PhotoView) findViewById(R.id.liv_image));
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // A missing or empty extra sets the error drawable directly, without Glide and without the
        // scaling listener.
        if (TextUtils.isEmpty(imageUrl)) {
            mImageView.setImageResource(errorImageResource());
        } else {
            // A value starting with "http" throws a RuntimeException, so only local file paths
            // reach loadImageWithPath.
            if (imageUrl.startsWith("http")) {
                throw new RuntimeException("cannot support image path with http protocol.");
            }
            loadImageWithPath(mImageView, imageUrl);
        }
    }
}
