/*
 * Extends ProductBaseBean with five properties held in private fields behind plain getters and
 * setters that store and return values unchanged. It also declares Serializable, so instances can
 * go through Java serialization.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductSeckillListItemBean extends ProductBaseBean implements Serializable {
    /**
     * leaving is text while leaving_proportion is an int; the setters keep them independently, so
     * nothing makes one agree with the other.
     */
    private String leaving;
    private int leaving_proportion;
    private String nums;
    private String sell_nums;
    private String sk_id;

    public String getLeaving() {
        return this.leaving;
    }

    public int getLeaving_proportion() {
        return this.leaving_proportion;
    }

    public String getNums() {
        return this.nums;
    }

    public String getSell_nums() {
        return this.sell_nums;
    }

    public String getSk_id() {
        return this.sk_id;
    }

    public void setLeaving(String leaving) {
        this.leaving = leaving;
    }

    public void setLeaving_proportion(int leaving_proportion) {
        this.leaving_proportion = leaving_proportion;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setSell_nums(String sell_nums) {
        this.sell_nums = sell_nums;
    }

    public void setSk_id(String sk_id) {
        this.sk_id = sk_id;
    }
}
