/*
 * ViewFlipper that cycles through one inflated view per data item, sliding each new view up from
 * below while the old one leaves upward. setData and setRenderer must both be called before start,
 * which rebuilds every child on each call.
 */
package com.sellavan.app.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Scrolls its items upward one at a time. Each item is inflated from the given layout and filled
 * by the renderer.
 */
public class VerticalMarqueeLayout<T> extends ViewFlipper {

    /**
     * Inner, non-static class, so a renderer is created from a layout instance and T matches that
     * layout's item type.
     */
    public abstract class ItemRenderer {
        public abstract void render(View view, T entity);
    }

    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private List<T> data;
    private int itemLayoutId;
    private ItemRenderer renderer;

    public VerticalMarqueeLayout(Context context) {
        super(context);
    }

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMarqueeLayout<T> setData(List<T> data, int itemLayoutId) {
        this.data = data;
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public VerticalMarqueeLayout<T> setRenderer(ItemRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    /**
     * Stopping and clearing first means repeated calls replace the views instead of adding a
     * second set.
     */
    public void start() {
        stopFlipping();
        removeAllViews();
        for (T entity : data) {
            // Inflated with attachToRoot false so the item layout's own params are applied, then
            // added explicitly after rendering.
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            renderer.render(view, entity);
            addView(view);
        }
        // Offsets are fractions of the view's own height: 1f starts one full height below, and -1f
        // ends one full height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setFlipInterval(INTERVAL);
        // Flipping starts only with two or more items; a single item stays still, and an empty
        // list shows nothing.
        if (data.size() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide lasts 500 ms, well inside the 3000 ms flip interval, so one animation
        // finishes before the next begins.
        animation.setDuration(DURATION);
        return animation;
    }
}
