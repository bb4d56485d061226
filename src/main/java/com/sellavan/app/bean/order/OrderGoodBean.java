/*
 * Serializable line of one ordered product: product, sku and order identifiers, display name,
 * image, attribute text, quantity, unit price, subtotal, discount and a refund marker. Every
 * field, the numeric ones included, is a String, so any arithmetic needs parsing first, and
 * parsing can fail on null or non-numeric text.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderGoodBean implements Serializable {

    private String attribute;
    /**
     * Quantity as text; parse it before multiplying by the unit price.
     */
    private String nums;
    /**
     * 单价
     */
    private String unit_price;
    /**
     * Stored as received and not derived here from nums and unit_price, so with inconsistent input
     * "2" times "10" can sit next to a subtotal other than 20.
     */
    private String sub_total;
    /**
     * Discount text, kept apart from the subtotal; nothing here subtracts it.
     */
    private String discount;
    private String sku_id;
    private String order_id;
    private String product_type;
    /**
     * Refund marker as a String, unlike the int refund flags in OrderRefundInfo.
     */
    private String is_refund;
    private String product_name;
    private String figure;
    private String product_id;

    public String getAttribute() {
        return attribute;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFigure() {
        return figure;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public String getNums() {
        return nums;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getSku_id() {
        return sku_id;
    }

    public String getSub_total() {
        return sub_total;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }
}
