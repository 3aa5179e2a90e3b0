/*
 * Names the page transformer classes a banner can be given. The only one here leaves every page
 * fully opaque and unshifted, so pages slide with the pager's own motion.
 */
package com.zx.taokesdk.core.other.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transitions a Banner can use (Banner.setBannerAnimation).
 */
public class Transformer {

    /** Plain slide: pages move side by side, fully opaque. */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Alpha and offset are reset on every call, so a reused page still shows fully and in
            // place.
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
