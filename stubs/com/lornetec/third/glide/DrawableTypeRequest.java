// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 3 request for a drawable; asBitmap()/asGif() turn the same model into a bitmap or GIF
 * request.
 */
public class DrawableTypeRequest<ModelType> {
    private final com.bumptech.glide.RequestManager manager;
    private final Object model;
    private RequestBuilder<Drawable> builder;

    DrawableTypeRequest(com.bumptech.glide.RequestManager manager, Object model) {
        this.manager = manager;
        this.model = model;
        this.builder = manager.load(model);
    }

    public BitmapTypeRequest<ModelType> asBitmap() {
        return new BitmapTypeRequest<>(manager.asBitmap().load(model));
    }

    public GifTypeRequest<ModelType> asGif() {
        return new GifTypeRequest<>(manager.asGif().load(model));
    }

    public DrawableTypeRequest<ModelType> error(int resourceId) {
        builder = builder.error(resourceId);
        return this;
    }

    public DrawableTypeRequest<ModelType> fallback(Drawable drawable) {
        builder = builder.fallback(drawable);
        return this;
    }

    public DrawableTypeRequest<ModelType> dontAnimate() {
        builder = builder.dontAnimate();
        return this;
    }

    public DrawableTypeRequest<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy.glide4);
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
