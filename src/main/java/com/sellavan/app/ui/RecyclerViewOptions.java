/*
 * Groups a grid layout manager and a divider decoration, both static nested classes, for use with
 * RecyclerViews.
 */
package com.sellavan.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers and decorations shared by the app's RecyclerViews.
 */
public class RecyclerViewOptions {

    /**
     * Grid that measures to the height of all its rows (auto-measure), for use inside a ScrollView.
     */
    public static class FullyGridLayoutManager extends GridLayoutManager {
        /**
         * Passes only the context and span count to GridLayoutManager; all measuring behaviour is
         * the parent class's.
         */
        public FullyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }
    }

    /**
     * Draws the theme's list divider under every item.
     */
    public static class ListDividerDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;

        public ListDividerDecoration(Context context) {
            // Reads android:listDivider from the context's theme. If the theme lacks it, divider
            // is null, and the decoration then adds no space and draws nothing.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            // TypedArray is a pooled resource and must be recycled once the drawable has been
            // read.
            a.recycle();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves the divider's intrinsic height below every item, e.g. a 2 px divider adds 2
            // px of bottom offset.
            outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (divider == null) {
                return;
            }
            // Covers only the children currently attached, and each divider spans that child's own
            // left and right edges.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Starts below the child's bottom margin, so the divider fills the space reserved
                // by getItemOffsets instead of covering the item.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }
}
