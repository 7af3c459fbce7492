// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide.load;

/**
 * Glide 3 bitmap decode format.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

    public final com.bumptech.glide.load.DecodeFormat glide4;

    DecodeFormat(com.bumptech.glide.load.DecodeFormat glide4) {
        this.glide4 = glide4;
    }
}
