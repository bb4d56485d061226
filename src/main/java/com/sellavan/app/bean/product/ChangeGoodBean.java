/*
 * Plain data holder for one item entry with product, SKU, price and supplier fields. Each field is
 * reached only through a get/set pair that stores or returns the value unchanged.
 */
package com.sellavan.app.bean.product;

public class ChangeGoodBean {
    /**
     * can_selected and is_selected are ints rather than booleans, nothing here limits them to 0 or
     * 1, and both read 0 until set.
     */
    private int can_selected;
    private String figure;
    /**
     * fulltrade_detail_id is a primitive int, so an unset value reads 0, while product_id and
     * sku_id are strings that read null until set.
     */
    private int fulltrade_detail_id;
    private int is_selected;
    private String product_id;
    private String product_name;
    private String sku_attr;
    private String sku_id;
    /**
     * sku_price, trade_min and trade_price are strings, so compare or add them only after parsing,
     * because string comparison orders "10" before "9".
     */
    private String sku_price;
    /**
     * supplier_code is a String here, as in ChangeTradeInfoBean, so the two can be compared with
     * equals without conversion.
     */
    private String supplier_code;
    private String trade_min;
    private String trade_price;

    public int getCan_selected() {
        return can_selected;
    }

    public String getFigure() {
        return figure;
    }

    public int getFulltrade_detail_id() {
        return fulltrade_detail_id;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSku_attr() {
        return sku_attr;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSku_price() {
        return sku_price;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public String getTrade_min() {
        return trade_min;
    }

    public String getTrade_price() {
        return trade_price;
    }

    public void setCan_selected(int can_selected) {
        this.can_selected = can_selected;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setFulltrade_detail_id(int fulltrade_detail_id) {
        this.fulltrade_detail_id = fulltrade_detail_id;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSku_attr(String sku_attr) {
        this.sku_attr = sku_attr;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_price(String sku_price) {
        this.sku_price = sku_price;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setTrade_min(String trade_min) {
        this.trade_min = trade_min;
    }

    public void setTrade_price(String trade_price) {
        this.trade_price = trade_price;
    }
}
