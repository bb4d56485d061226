/*
 * Holds the base product details figure, product_id, product_name and sku_name as strings in a
 * Serializable object with pass-through accessors. GoodsInfoBean extends it with a sku_id and a
 * selection flag.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class GoodsInfoBaseBean implements Serializable{
    private String figure;
    private String product_id;
    private String product_name;
    private String sku_name;

    public String getFigure() {
        return figure;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
