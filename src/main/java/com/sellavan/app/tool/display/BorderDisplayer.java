/*
 * Universal Image Loader displayer that draws the loaded bitmap with rounded corners and then
 * strokes a rounded border over it. The border paint is configured once in the constructor and
 * reused on every display call.
 */
package com.sellavan.app.tool.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Image with rounded corners and a border line of the given colour and width.
 */
public class BorderDisplayer extends RoundedBitmapDisplayer {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderDisplayer(int borderColor, float borderWidth, float radius) {
        // The parent takes an int radius, so the float is truncated, e.g. 8.7f becomes 8.
        // cornerRadius, the value used for drawing, comes from the parent.
        super((int) radius);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The anonymous RoundedDrawable strokes after super.draw, so the border lies on top of the
        // image. It uses the same mRect and corner radius, so its edge follows the clipped
        // corners.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                canvas.drawRoundRect(mRect, cornerRadius, cornerRadius, borderPaint);
            }
        });
    }
}
