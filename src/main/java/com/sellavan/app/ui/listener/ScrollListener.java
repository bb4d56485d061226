/*
 * Receives a ScrollView's scroll offset changes, old and new, plus over-scroll events with a clamp
 * flag for each axis.
 */
package com.sellavan.app.ui.listener;

import android.widget.ScrollView;

public interface ScrollListener {
    void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
