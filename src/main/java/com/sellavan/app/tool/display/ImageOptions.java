package com.sellavan.app.tool.display;

/**
 * The same avatar options as tool.image.ImageOptions.
 */
public class ImageOptions extends com.sellavan.app.tool.image.ImageOptions {
}
