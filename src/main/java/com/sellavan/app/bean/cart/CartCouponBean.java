/*
 * Holds one coupon as id, type and price Strings. Because price is text, any sum or comparison
 * needs parsing first and must handle null when the price was never set.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartCouponBean implements Serializable {
	private String coupon_id;
	private String coupon_type;
	private String price;

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public String getPrice() {
		return price;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
