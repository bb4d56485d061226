/*
 * Writes the image picker's settings as extras onto the launching Intent.
 */
package com.sellavan.app.tool.image;

import android.content.Intent;

/**
 * Options for the image picker (MultiImageSelectorActivity); it returns "select_result".
 */
public class ImageSelectorOptions {

    /**
     * Turns on the camera tile, caps the selection at maxCount and passes mode 1 as is. Existing
     * extras with these keys are overwritten.
     */
    public static void applyOptions(Intent intent, int maxCount) {
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("select_count_mode", 1);
    }

    /**
     * Identical to applyOptions: it writes all three extras, not only the count.
     */
    public static void setMaxCount(Intent intent, int maxCount) {
        applyOptions(intent, maxCount);
    }
}
