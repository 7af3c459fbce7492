// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornetec.third.glide.load.DecodeFormat;
import com.lornetec.third.glide.request.target.SimpleTarget;

/**
 * Glide 3 request that decodes a Bitmap and hands it to a SimpleTarget.
 */
public class BitmapTypeRequest<ModelType> {
    private RequestBuilder<Bitmap> builder;

    BitmapTypeRequest(RequestBuilder<Bitmap> builder) {
        this.builder = builder;
    }

    public BitmapTypeRequest<ModelType> format(DecodeFormat format) {
        builder = builder.format(format.glide4);
        return this;
    }

    public void into(final SimpleTarget<Bitmap> target) {
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                target.onResourceReady(resource, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
