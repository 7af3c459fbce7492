package com.lanreren.fmstore.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (URLs or file paths) into image views with Glide.
 */
public class GlideUtil {

    /**
     * A URL, file path or drawable resource id, as it is.
     */
    public static void loadImageView(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * A round head picture.
     */
    public static void loadImageByHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A round avatar.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A shop picture, cropped to the view with rounded corners.
     */
    public static void loadImageByShop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(context, 4)))
                .into(imageView);
    }

    /**
     * An album cover, cropped to the view.
     */
    public static void loadImageByAlbum(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * A notice picture, cropped to the view.
     */
    public static void loadImageByNotice(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
