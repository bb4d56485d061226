package com.sellavan.app.ui.mytextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.app.util.DensityUtil;
import com.sellavan.hxg.R;

public class LineTextView extends TextView {

    private Paint linePaint;
    private Rect textBounds;

    public LineTextView(Context context) {
        super(context);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textBounds = new Rect();

        float space = getResources().getDimension(R.dimen.common_space_l);

    }


    /**
     * Draws a rule on each side of the vertical centre, leaving a gap around the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String paintText = getText().toString();
        // Bounds come from this view's own text paint, so they match the drawn text.
        getPaint().getTextBounds(paintText, 0, paintText.length(), textBounds);

        int textWidth = textBounds.width();

        // Each side of the gap sits textWidth / 2, already in pixels, plus dip2px(16) from the
        // centre. textWidth is halved with integer division, so 61 becomes 30.
        int left = getMeasuredWidth() / 2 -
            textWidth / 2 -
            DensityUtil.dip2px(getContext(), 16);
        int right = getMeasuredWidth() / 2 + textWidth / 2 +
            DensityUtil.dip2px(getContext(), 16);

        linePaint.setColor(getResources().getColor(R.color.tv_color_black));

        canvas.drawLine(0, getMeasuredHeight() / 2 - 1, left, getMeasuredHeight() / 2 + 1, linePaint);

        canvas.drawLine(right, getMeasuredHeight() / 2, getMeasuredWidth(), getMeasuredHeight() / 2 + 2, linePaint);
    }
}
