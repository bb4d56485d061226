/*
 * Public fields with no accessors: flag starts null, icon is an int starting at 0, unselected.
 */
package com.sellavan.app.bean.community;

public class ImageModel {
    public String flag = null;
    public int icon = 0;
    public boolean isSelected = false;
}
