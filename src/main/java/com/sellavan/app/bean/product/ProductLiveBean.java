/*
 * Extends ProductInfo with eight String properties, each held in a private field and read or
 * written through a getter and setter that pass the reference through unchanged. Every value is
 * kept as text, including ones such as channel_id and supplier_code that ProductListItemBean
 * stores as int, so code moving data between the two types must convert.
 */
package com.sellavan.app.bean.product;

public class ProductLiveBean extends ProductInfo {
    private String brand_id;
    private String brief;
    private String channel_id;
    /**
     * origin_price is a String, so any arithmetic or comparison needs parsing first, and an unset
     * value is null rather than 0.
     */
    private String origin_price;
    private String p_catalog_id;
    private String sort_order;
    private String supplier_code;
    private String supplier_type;

    public String getBrand_id() {
        return this.brand_id;
    }

    public String getBrief() {
        return this.brief;
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public String getOrigin_price() {
        return this.origin_price;
    }

    public String getP_catalog_id() {
        return this.p_catalog_id;
    }

    public String getSort_order() {
        return this.sort_order;
    }

    public String getSupplier_code() {
        return this.supplier_code;
    }

    public String getSupplier_type() {
        return this.supplier_type;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setP_catalog_id(String p_catalog_id) {
        this.p_catalog_id = p_catalog_id;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
    }
}
