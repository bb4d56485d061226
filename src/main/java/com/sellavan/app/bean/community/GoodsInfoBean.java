/*
 * Adds sku_id and a selection flag to GoodsInfoBaseBean; isSelecte starts false, is read with
 * isSelecte() and written with setIsSelecte().
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class GoodsInfoBean extends GoodsInfoBaseBean implements Serializable {
    private boolean isSelecte;

    private String sku_id;

    public String getSku_id() {
        return sku_id;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setIsSelecte(boolean isSelecte) {
        this.isSelecte = isSelecte;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
