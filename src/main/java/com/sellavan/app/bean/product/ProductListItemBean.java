/*
 * Extends ProductBaseBean with five int properties, each kept in a private field and exposed
 * through a plain getter and setter pair that stores and returns the value with no checks or
 * conversion.
 */
package com.sellavan.app.bean.product;

public class ProductListItemBean extends ProductBaseBean {
    /**
     * All five fields are primitive ints, so any that a caller never sets reads back as 0 rather
     * than null.
     */
    private int channel_id;
    private int is_limited_price;
    private int sales_promotion;
    private int supplier_code;
    private int supplier_type;

    public int getChannel_id() {
        return this.channel_id;
    }

    public int getIs_limited_price() {
        return this.is_limited_price;
    }

    public int getSales_promotion() {
        return this.sales_promotion;
    }

    public int getSupplier_code() {
        return this.supplier_code;
    }

    public int getSupplier_type() {
        return this.supplier_type;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setIs_limited_price(int is_limited_price) {
        this.is_limited_price = is_limited_price;
    }

    public void setSales_promotion(int sales_promotion) {
        this.sales_promotion = sales_promotion;
    }

    public void setSupplier_code(int supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setSupplier_type(int supplier_type) {
        this.supplier_type = supplier_type;
    }
}
