package com.sellavan.app.tool.display;

/**
 * Round image with a stroke of the given colour and width (UIL's circle displayer).
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {

    public CircleBitmapDisplayer(int strokeColor, float strokeWidth) {
        super(strokeColor, strokeWidth);
    }
}
