/*
 * An image span that draws its drawable vertically centred between the line's top and bottom. It
 * also reports font metrics built around the image height, so the line is sized to fit the image
 * rather than only the text.
 */
package com.sellavan.app.ui.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan{

	public EmojiSpan(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();
		canvas.save();
		// Example: with top 0, bottom 60 and a drawable bounds bottom of 40, the canvas moves
		// (60-40)/2 = 10 pixels down.
		canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 2);
		d.draw(canvas);
		canvas.restore();

	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect rect = getDrawable().getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int pheight = fmPaint.bottom - fmPaint.top;
			//取一半
			int half = (rect.bottom - rect.top);
			half = half / 2;
			int less = pheight / 4;
			int sum = half - less;
			fm.ascent = -(half + less);
			fm.top = -(half + less);
			fm.bottom = sum;
			fm.descent = sum;
		}
		// The width reported is the right edge of the bounds, which equals the image width only
		// when the bounds start at x 0.
		return rect.right;
	}
}
