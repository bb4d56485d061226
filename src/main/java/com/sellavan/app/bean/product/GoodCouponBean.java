/*
 * Serializable data holder for a coupon entry with an int id and type, a name, and minimum and
 * price kept as strings. Each field passes through its get/set pair unchanged.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class GoodCouponBean implements Serializable {
    /**商品的优惠券*/
    private String act_name;
    private int coupon_act_id;
    private int coupon_type;
    /**
     * minimum and price are text, so parse them before comparing them with an amount, because as
     * strings "100" sorts before "20".
     */
    private String minimum;
    private String price;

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
}
