/*
 * Serializable holder of a coupon's total, type and id, all strings; OrderDetailBean keeps one
 * beside its goods, order info and refund flags, and unset fields read as null.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderCouponBean implements Serializable{

    private String total;
    private String coupon_type;
    private String coupon_id;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getTotal() {
        return total;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
