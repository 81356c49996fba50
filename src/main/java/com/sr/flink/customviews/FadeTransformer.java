package com.sr.flink.customviews;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fades pages in place instead of sliding them.
 */
public class FadeTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
