/*
 * Serializable data holder for a discount entry with an id, a name, a description, start and end
 * times as longs, and an int flag. Each field passes through its get/set pair unchanged.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class DiscountInfoBean implements Serializable {
    private String act_discount_id;
    private String actname;
    private String desc;
    /**
     * start_time and end_time are primitive longs, so an unset time reads 0, and nothing here
     * checks that the start comes before the end.
     */
    private long end_time;
    /**
     * is_limited_price is an int, not a boolean, and it reads 0 until set.
     */
    private int is_limited_price;
    private long start_time;

    public String getAct_discount_id() {
        return act_discount_id;
    }

    public String getActname() {
        return actname;
    }

    public String getDesc() {
        return desc;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_limited_price() {
        return is_limited_price;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setAct_discount_id(String act_discount_id) {
        this.act_discount_id = act_discount_id;
    }

    public void setActname(String actname) {
        this.actname = actname;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_limited_price(int is_limited_price) {
        this.is_limited_price = is_limited_price;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
