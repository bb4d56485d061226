/*
 * Adds brand, catalog, brief text, original price and a sell-time window to ProductInfo, and
 * ProductDetailBean builds on this class. Each field is exposed through a get/set pair that passes
 * the value through unchanged.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductBaseBean extends ProductInfo implements Serializable {
    private int brand_id;
    private String brief;
    /**
     * origin_price is a String, unlike the int ids, so it must be parsed before any arithmetic.
     */
    private String origin_price;
    private int p_catalog_id;
    /**
     * sell_time_end and sell_time_start are primitive longs that read 0 until set, and nothing
     * here requires the start to come before the end.
     */
    private long sell_time_end;
    private long sell_time_start;

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrief() {
        return brief;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public int getP_catalog_id() {
        return p_catalog_id;
    }

    public long getSell_time_end() {
        return sell_time_end;
    }

    public long getSell_time_start() {
        return sell_time_start;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setP_catalog_id(int p_catalog_id) {
        this.p_catalog_id = p_catalog_id;
    }

    public void setSell_time_end(long sell_time_end) {
        this.sell_time_end = sell_time_end;
    }

    public void setSell_time_start(long sell_time_start) {
        this.sell_time_start = sell_time_start;
    }
}
