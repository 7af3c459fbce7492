// Stand-in for TextBannerView (com.superluo.textbannerlibrary), a cycling one-line text banner; written from the app's calls, not the library source.
package com.superluo.textbannerlibrary;

/**
 * Stand-in for TextBannerView's item click listener: told the text and the position of the
 * line that was showing when the banner was tapped.
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
