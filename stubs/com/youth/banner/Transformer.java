// Stand-in for Banner 1.x (com.youth.banner), a ViewPager image banner; written from the app's calls, not the library source.
package com.youth.banner;

import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.youth.banner.transformer.StackTransformer;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

/**
 * Stand-in for Banner 1.x's Transformer: the page animations Banner.setBannerAnimation takes,
 * as PageTransformer classes.
 */
public class Transformer {
    public static Class<? extends PageTransformer> Stack = StackTransformer.class;
    public static Class<? extends PageTransformer> ZoomOutSlide = ZoomOutSlideTransformer.class;
}
