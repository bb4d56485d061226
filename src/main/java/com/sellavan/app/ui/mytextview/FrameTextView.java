/*
 * Draws text as a TextView does, then adds a line along the right edge and one along the bottom
 * edge in the tv_color_black color.
 */
package com.sellavan.app.ui.mytextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellavan.hxg.R;

public class FrameTextView extends TextView {
    private Paint framePaint;

    public FrameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FrameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Rect textBounds = new Rect();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        framePaint.setColor(getResources().getColor(R.color.tv_color_black));
        // Each line starts one pixel in from the far edge; framePaint keeps its default stroke
        // width of 0, which Android draws as a one-pixel hairline, and the color is read from
        // resources on every draw.
        canvas.drawLine(getMeasuredWidth() - 1, 0, getMeasuredWidth(), getMeasuredHeight(), framePaint);

        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), framePaint);
    }
}
