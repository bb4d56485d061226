/*
 * Draws a row of indicatorCount gray dots, then draws the dot at curPosition again in white on top
 * to mark the current page. onMeasure sizes the view from padding, radius and count.
 * setCurPosition redraws at once, but the other setters only change fields, so their effect shows
 * after a later measure or draw.
 */
package com.sellavan.app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerIndicator extends View {

    /**
     * Defaults; onMeasure always overwrites the height, and overwrites the width unless the width
     * mode is UNSPECIFIED, in which case 200 stays.
     */
    private int indicatorWidth = 200;
    private int indicatorHeight = 40;
    private int indicatorCount = 4;
    private int curPosition = 0;
    private int circleRadius=10;
    private int padding=20;
    private Paint selectedPaint;
    private Paint normalPaint;

    public ViewPagerIndicator(Context context) {
        super(context);
        initPaints(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.FILL);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setStrokeWidth(2);
        normalPaint.setStyle(Paint.Style.FILL);

    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    public int getPadding() {
        return padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制未选中状态
        for(int i=0;i<indicatorCount;i++)
        {
            // Dot i's centre x is padding*(i+1) + radius*(2i+1); with padding 20 and radius 10,
            // centres fall at 30, 70, 110 and 150, and every centre y is 30.
            canvas.drawCircle(2*i*circleRadius+(i+1)*padding+circleRadius,padding+circleRadius,circleRadius,normalPaint);
        }
        //绘制选中状态
        canvas.drawCircle(2*curPosition*circleRadius+(curPosition+1)*padding+circleRadius,padding+circleRadius, circleRadius, selectedPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        if(widthMode!=MeasureSpec.UNSPECIFIED)
        {
            // With the defaults, width is 20*5 + 2*4*10 = 180, capped at the spec size, and height
            // is 20*2 + 2*10 = 60.
            indicatorWidth = padding*(indicatorCount+1)+2*indicatorCount*circleRadius;
            indicatorWidth= Math.min(indicatorWidth,MeasureSpec.getSize(widthMeasureSpec));
        }
        indicatorHeight = padding*2+2*circleRadius;
        setMeasuredDimension(indicatorWidth,indicatorHeight);
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        invalidate();//重绘事件
    }

    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
