/*
 * Serializable data holder for a coupon with its name, amounts, status text, supplier, and two
 * time windows, one for receiving and one for use. Every field has a get/set pair that stores or
 * returns the value unchanged, and the boolean field uses isRemain as its getter.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductCouponBean implements Serializable {
    private String act_name;
    private int coupon_act_id;
    private int coupon_type;
    private String minimum;
    private String price;
    /**
     * The four time fields are primitive longs that read 0 until set, and the class does not check
     * that each start comes before its end.
     */
    private long receive_end_time;
    private long receive_start_time;
    /**
     * remain is a primitive boolean, so a coupon that never had it set reads false. Its getter is
     * named isRemain rather than getRemain, following the JavaBeans convention for booleans.
     */
    private boolean remain;
    /**
     * status is a String here, while the prize records keep status as an int, so values cannot
     * pass between those classes without conversion.
     */
    private String status;
    private String status_name;
    private String supplier;
    /**
     * supplier_code is an int in this class but a String in several other beans in this package,
     * so matching them needs a conversion first.
     */
    private int supplier_code;
    private long use_end_time;
    private long use_start_time;

    public String getAct_name() {
        return act_name;
    }

    public int getCoupon_act_id() {
        return coupon_act_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getPrice() {
        return price;
    }

    public long getReceive_end_time() {
        return receive_end_time;
    }

    public long getReceive_start_time() {
        return receive_start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getSupplier() {
        return supplier;
    }

    public int getSupplier_code() {
        return supplier_code;
    }

    public long getUse_end_time() {
        return use_end_time;
    }

    public long getUse_start_time() {
        return use_start_time;
    }

    public boolean isRemain() {
        return remain;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setCoupon_act_id(int coupon_act_id) {
        this.coupon_act_id = coupon_act_id;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setMinimum(String minimum) {
        this.minimum = minimum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReceive_end_time(long receive_end_time) {
        this.receive_end_time = receive_end_time;
    }

    public void setReceive_start_time(long receive_start_time) {
        this.receive_start_time = receive_start_time;
    }

    public void setRemain(boolean remain) {
        this.remain = remain;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setSupplier_code(int supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setUse_end_time(long use_end_time) {
        this.use_end_time = use_end_time;
    }

    public void setUse_start_time(long use_start_time) {
        this.use_start_time = use_start_time;
    }
}
