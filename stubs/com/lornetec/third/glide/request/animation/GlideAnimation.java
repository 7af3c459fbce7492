// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide.request.animation;

/**
 * Glide 3 animation handed to a target with its resource (none is run here).
 */
public interface GlideAnimation<R> {
}
