/*
 * Holds one product reference as a Serializable object with b2c_product_id, b2c_product_name,
 * figure and sku_name as strings and pass-through accessors. It shares figure and sku_name with
 * GoodsInfoBaseBean but uses b2c_-prefixed id and name fields, so the two types are not
 * interchangeable.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class CommProductBean implements Serializable {
    private String b2c_product_id;
    private String b2c_product_name;
    private String figure;
    private String sku_name;

    public String getB2c_product_id() {
        return b2c_product_id;
    }

    public String getB2c_product_name() {
        return b2c_product_name;
    }

    public String getFigure() {
        return figure;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setB2c_product_id(String b2c_product_id) {
        this.b2c_product_id = b2c_product_id;
    }

    public void setB2c_product_name(String b2c_product_name) {
        this.b2c_product_name = b2c_product_name;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }
}
