// Stand-in for Banner 1.x (com.youth.banner), a ViewPager image banner; written from the app's calls, not the library source.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in page animation for Banner 1.x's Transformer.Stack: the incoming page stays in place
 * under the outgoing one, which slides away over it.
 */
public class StackTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
