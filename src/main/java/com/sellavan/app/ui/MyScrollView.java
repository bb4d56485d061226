/*
 * ScrollView that forwards its scroll and over-scroll callbacks to an optional ScrollListener and
 * can stop handling touches. When scrolling is switched off, both intercept and touch handling
 * return false, so drags reach the children instead.
 */
package com.sellavan.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.sellavan.app.ui.listener.ScrollListener;

/**
 * ScrollView that reports scroll and over-scroll to a ScrollListener, and whose own scrolling can
 * be switched off so a child (a web view) gets the drags.
 */
public class MyScrollView extends ScrollView {
    private ScrollListener scrollListener;
    private boolean isCanScroll = true;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits when disabled: the parent's intercept logic never runs, so this view
        // never takes a gesture away from a child.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when disabled also means this view does not consume touches that reach
        // it directly.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling completes before the listener sees
        // the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Forwards clamp flags too, letting a listener tell when the content has hit its top or
        // bottom edge.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollListener != null) {
            scrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
