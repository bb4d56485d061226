/*
 * Places children left to right and wraps to a new row when the next child, with its margins and
 * horizontalSpacing, would pass the view's width. onMeasure measures each child and sums row
 * widths and heights to size the view unless a dimension is EXACTLY. onLayout repeats the same row
 * split against the final width, keeps the rows and their heights, then positions each child at
 * its margin offsets. Both passes cast child params to MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.sellavan.app.ui.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Rebuilt on every layout pass; rows.get(i) holds the children of row i and rowHeights.get(i)
     * its tallest child's height plus vertical margins, so the two lists keep the same size.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * Added after every child in both passes, the last child in a row included; the int sums it
     * joins truncate the result.
     */
    private float horizontalSpacing;
    private float verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> list = new ArrayList<View>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // With width 330, children 100 wide, no margins and spacing 10, lineWidth runs 110,
            // 220, 330; the fourth child would need 440 > 330, so the current row and its height
            // are stored and a new row starts.
            if (layoutParams.leftMargin + childWidth + layoutParams.rightMargin + lineWidth + horizontalSpacing > width) {
                rowHeights.add(lineHeight);
                rows.add(list);
                list = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            list.add(child);
        }
        // The last row is stored after the loop; with no children this adds one empty row of
        // height 0.
        rowHeights.add(lineHeight);
        rows.add(list);
        int left = 0;
        int top = 0;
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            List<View> row = rows.get(i);
            lineHeight = rowHeights.get(i);
            left = 0;
            for (int j = 0; j < row.size(); j++) {
                View child = row.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.rightMargin + lp.leftMargin + horizontalSpacing;
            }
            // The next row starts below this row's tallest child plus verticalSpacing, and every
            // child in a row is top-aligned at its own top margin.
            top += lineHeight + verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;// 这个view的总宽度
        int height = 0;// 这个view的总高度

        int lineWidth = 0;// 计算当前行的宽度
        int lineHeight = 0;// 计算当前的高度
        int mChildCount = getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Spacing is folded into each child's size here, so each row's height includes
            // verticalSpacing once and its width includes horizontalSpacing after every child.
            childWidth += horizontalSpacing;
            childHeight += verticalSpacing;
            if (lineWidth + childWidth > widthSize) {
                // 如果当前行宽达到最大值（最外层View的宽度），需要换行
                width = Math.max(lineWidth, width);
                height += lineHeight;// 加上当前行的高度等于整个view的高度
                lineHeight = childHeight;// 当前的高度从当前的view高度新计算
                lineWidth = childWidth;// 当前的宽度从当前的view宽度新计算
            } else {
                lineWidth += childWidth;// 如果当前的宽度未达到最大值。那么就加上当前的view的宽度
                lineHeight = Math.max(lineHeight, childHeight);// 当前的高度为行的高度。
            }
            // The last child's row is never closed by a wrap, so it is added here; with no
            // children, width and height stay 0.
            if (i == mChildCount - 1) {
                height += lineHeight;
                width = Math.max(width, lineWidth);
            }
        }
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    /**
     * Does not request a new layout; the value applies from the next measure and layout pass.
     */
    public void setHorizontalSpacing(float horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
