// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide.load.engine;

/**
 * Glide 3 disk cache strategy; SOURCE (cache the original data) is Glide 4's DATA.
 */
public enum DiskCacheStrategy {
    SOURCE(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

    public final com.bumptech.glide.load.engine.DiskCacheStrategy glide4;

    DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy glide4) {
        this.glide4 = glide4;
    }
}
