/*
 * Page transformer that shrinks and fades pages as they move away from the centre. The centred
 * page is full size and opaque, and neighbouring pages scale down to 0.9 with alpha 0.5. Pages
 * more than one page away only get alpha 0.5.
 */
package com.sellavan.app.ui.ysviewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sellavan.app.util.LogUtil;

public class ScaleTransformer implements ViewPager.PageTransformer {
    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        LogUtil.info("TAG", view + " , " + position);
        if (position < -1.0f) {
            view.setAlpha(0.5f);
        } else if (position <= 1.0f) {
            // The scale is 1 - |position|, but never below 0.9. For example, position 0.05 gives
            // 0.95, and position 0.5 gives 0.9.
            float max = Math.max(0.9f, 1.0f - Math.abs(position));
            float scaleDelta = 1.0f - max;
            float heightMargin = (height * scaleDelta) / 2.0f;
            float widthMargin = (width * scaleDelta) / 2.0f;
            if (position < 0.0f) {
                view.setTranslationX(widthMargin - heightMargin / 2.0f);
            } else {
                view.setTranslationX(-widthMargin + heightMargin / 2.0f);
            }
            view.setScaleX(max);
            view.setScaleY(max);
            // Maps scale 0.9 to 1.0 linearly onto alpha 0.5 to 1.0. For example, scale 0.95 gives
            // alpha 0.75.
            view.setAlpha(0.5f + (((max - 0.9f) / 0.100000024f) * 0.5f));
        } else {
            view.setAlpha(0.5f);
        }
    }
}
