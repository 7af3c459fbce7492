// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;

/**
 * Glide 3 request that decodes an animated GIF.
 */
public class GifTypeRequest<ModelType> {
    private RequestBuilder<GifDrawable> builder;

    GifTypeRequest(RequestBuilder<GifDrawable> builder) {
        this.builder = builder;
    }

    public GifTypeRequest<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = builder.diskCacheStrategy(strategy.glide4);
        return this;
    }

    public GifTypeRequest<ModelType> error(int resourceId) {
        builder = builder.error(resourceId);
        return this;
    }

    public GifTypeRequest<ModelType> dontAnimate() {
        builder = builder.dontAnimate();
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
