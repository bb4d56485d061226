/*
 * Serializable data holder for one entry with product and SKU ids, a name, attribute text and two
 * int counts. Each field passes through its get/set pair unchanged.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

/**
 * 赠品
 */
public class ProductGiftBean implements Serializable {
    private String attribute;
    /**
     * leavings and nums are primitive ints that read 0 until set, and nothing here keeps nums
     * within leavings or either count above zero.
     */
    private int leavings;
    private int nums;
    private String product_id;
    private String product_name;
    /**
     * sku_id and product_id are strings that stay null until they are set.
     */
    private String sku_id;

    public String getAttribute() {
        return attribute;
    }

    public int getLeavings() {
        return leavings;
    }

    public int getNums() {
        return nums;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setLeavings(int leavings) {
        this.leavings = leavings;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }
}
