// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide;

/**
 * Glide 3 RequestManager: load(...) starts a request for a url/path or a drawable resource.
 */
public class RequestManager {
    final com.bumptech.glide.RequestManager manager;

    RequestManager(com.bumptech.glide.RequestManager manager) {
        this.manager = manager;
    }

    public DrawableTypeRequest<String> load(String string) {
        return new DrawableTypeRequest<>(manager, string);
    }

    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return new DrawableTypeRequest<>(manager, resourceId);
    }
}
