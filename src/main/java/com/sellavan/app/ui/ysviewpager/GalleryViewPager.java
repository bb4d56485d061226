/*
 * A ViewPager subclass that adds no behavior of its own: both constructors and the
 * page-transformer setter only pass their arguments on to ViewPager, so the class gives layouts a
 * separate named type.
 */
package com.sellavan.app.ui.ysviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.viewpager.widget.ViewPager
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
    }
}
