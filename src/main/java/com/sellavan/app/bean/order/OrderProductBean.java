/*
 * One product line of an order: product id, name, figure image, SKU id, quantity and unit price.
 * Only the quantity is an int. The unit price stays a String, so computing a line total needs
 * parsing first.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderProductBean implements Serializable {
    private String product_id;
    private String product_name;
    private String figure;
    private String sku_id;
    private int nums;
    private String unit_price;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getFigure() {
        return figure;
    }

    public String getSku_id() {
        return sku_id;
    }

    public int getNums() {
        return nums;
    }

    public String getUnit_price() {
        return unit_price;
    }
}
