/*
 * Serializable holder for twenty-five properties (ints, longs, Strings and one boolean), each kept
 * in a private field behind a getter and setter that store and return the value with no validation
 * or conversion. Several prices and counts are kept as Strings while the limit and minimum counts
 * are ints, so any arithmetic on the text ones needs parsing first. The selection flag has two
 * setters, setIsSelected and setSelected, which both write the same field, and isSelected() reads
 * the result.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductSkuInfo implements Serializable {
    private String attribute;
    private int can_refund;
    private int can_sale;
    /**
     * The four long time fields default to 0, so an unset time can't be told apart from a real 0.
     */
    private long delivery_time;
    private String delivery_tips;
    private String discount;
    private long final_pay_end_time;
    private long final_pay_start_time;
    private String final_payment;
    private int is_limited_price;
    /**
     * is_show_sell_nums and is_show_stock_nums are Strings, unlike the int is_limited_price, so
     * they read back as null when never set and any test on them compares text.
     */
    private String is_show_sell_nums;
    private String is_show_stock_nums;
    private boolean isSelected;
    private String leavings;
    /**
     * limit_nums and min_nums are ints; no setter here checks that min_nums does not exceed
     * limit_nums or that either is positive.
     */
    private int limit_nums;
    private int min_nums;
    private String origin_price;
    private long pre_pay_end_time;
    private String pic_url;
    /**
     * price, origin_price, total_price and final_payment are separate Strings; nothing here
     * derives total_price from price or keeps them consistent.
     */
    private String price;
    private int product_id;
    private String sell_nums;
    private String total_price;
    /**
     * sku_id and product_id are ints that default to 0 if the source never sets them.
     */
    private int sku_id;
    private int type;

    public String getAttribute() {
        return this.attribute;
    }

    public int getCan_refund() {
        return this.can_refund;
    }

    public int getCan_sale() {
        return this.can_sale;
    }

    public long getDelivery_time() {
        return this.delivery_time;
    }

    public String getDelivery_tips() {
        return this.delivery_tips;
    }

    public String getDiscount() {
        return this.discount;
    }

    public long getFinal_pay_end_time() {
        return this.final_pay_end_time;
    }

    public long getFinal_pay_start_time() {
        return this.final_pay_start_time;
    }

    public String getFinal_payment() {
        return this.final_payment;
    }

    public int getIs_limited_price() {
        return this.is_limited_price;
    }

    public String getIs_show_sell_nums() {
        return this.is_show_sell_nums;
    }

    public String getIs_show_stock_nums() {
        return this.is_show_stock_nums;
    }

    public String getLeavings() {
        return this.leavings;
    }

    public int getLimit_nums() {
        return this.limit_nums;
    }

    public int getMin_nums() {
        return this.min_nums;
    }

    public String getOrigin_price() {
        return this.origin_price;
    }

    public long getPre_pay_end_time() {
        return this.pre_pay_end_time;
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public String getPrice() {
        return this.price;
    }

    public int getProduct_id() {
        return this.product_id;
    }

    public String getSell_nums() {
        return this.sell_nums;
    }

    public String getTotal_price() {
        return this.total_price;
    }

    public int getSku_id() {
        return this.sku_id;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Reads the flag that both setIsSelected and setSelected write; it stays false until either is
     * called.
     */
    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setCan_refund(int can_refund) {
        this.can_refund = can_refund;
    }

    public void setCan_sale(int can_sale) {
        this.can_sale = can_sale;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setDelivery_tips(String delivery_tips) {
        this.delivery_tips = delivery_tips;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setFinal_pay_end_time(long final_pay_end_time) {
        this.final_pay_end_time = final_pay_end_time;
    }

    public void setFinal_pay_start_time(long final_pay_start_time) {
        this.final_pay_start_time = final_pay_start_time;
    }

    public void setFinal_payment(String final_payment) {
        this.final_payment = final_payment;
    }

    public void setLimit_nums(int limit_nums) {
        this.limit_nums = limit_nums;
    }

    public void setIs_limited_price(int is_limited_price) {
        this.is_limited_price = is_limited_price;
    }

    public void setIs_show_sell_nums(String is_show_sell_nums) {
        this.is_show_sell_nums = is_show_sell_nums;
    }

    public void setIs_show_stock_nums(String is_show_stock_nums) {
        this.is_show_stock_nums = is_show_stock_nums;
    }

    /**
     * setIsSelected and setSelected, further down, assign the same field; a call to either
     * replaces what the other set.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLeavings(String leavings) {
        this.leavings = leavings;
    }

    public void setMin_nums(int min_nums) {
        this.min_nums = min_nums;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPre_pay_end_time(long pre_pay_end_time) {
        this.pre_pay_end_time = pre_pay_end_time;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    /**
     * Second setter for the same flag as setIsSelected; for example, setIsSelected(true) then
     * setSelected(false) leaves isSelected() returning false.
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSell_nums(String sell_nums) {
        this.sell_nums = sell_nums;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
