/*
 * Serializable data holder for one prize record. Each private field has a matching get/set pair
 * that stores or returns the value as is, with no checks, conversion or derived state.
 */
package com.sellavan.app.bean.prize;

import java.io.Serializable;

/**
 * 中奖记录
 */
public class PrizeBean implements Serializable {

    /**
     * add_time is a primitive long, so a record whose time was never set reports 0 rather than
     * null, and callers cannot tell an unset time from a real zero.
     */
    private long add_time;
    /**
     * Identifiers such as area_id and prize_id are strings and stay null until they are set.
     */
    private String area_id;
    /**图片*/
    private String figure;
    /**是否虚拟*/
    private int is_virtual;

    /**
     * nums and price are kept as strings, so any arithmetic on them needs parsing first, and that
     * parsing can fail on empty or malformed text.
     */
    private String nums;
    private String price;
    private String prize_id;
    private String prize_name;
    /**抽奖记录id*/
    private String prize_record_id;
    /**产品id*/
    private String product_id;
    /**
     * status is a plain int with no defined set of values here, and an unset record also reports
     * the default 0.
     */
    private int status;

    public long getAdd_time() {
        return add_time;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getFigure() {
        return figure;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public String getNums() {
        return nums;
    }

    public String getPrice() {
        return price;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getPrize_record_id() {
        return prize_record_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getStatus() {
        return status;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public void setPrize_record_id(String prize_record_id) {
        this.prize_record_id = prize_record_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
