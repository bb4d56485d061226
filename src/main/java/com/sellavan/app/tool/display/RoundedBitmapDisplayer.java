package com.sellavan.app.tool.display;

/**
 * Round avatar with a stroke; the same displayer as CircleBitmapDisplayer.
 */
public class RoundedBitmapDisplayer extends CircleBitmapDisplayer {

    public RoundedBitmapDisplayer(int strokeColor, float strokeWidth) {
        super(strokeColor, strokeWidth);
    }
}
