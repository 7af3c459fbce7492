// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide.request.target;

import com.lornetec.third.glide.request.animation.GlideAnimation;

/**
 * Glide 3 target that just receives the loaded resource.
 */
public abstract class SimpleTarget<Z> {

    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);
}
