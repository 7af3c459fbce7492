// Stand-in for Banner 1.x (com.youth.banner), a ViewPager image banner; written from the app's calls, not the library source.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in page animation for Banner 1.x's Transformer.ZoomOutSlide: pages shrink and fade a
 * little while they slide out of the centre.
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = page.getHeight() * (1 - scale) / 2;
        float hMargin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
