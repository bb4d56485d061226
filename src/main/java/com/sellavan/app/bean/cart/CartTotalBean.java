/*
 * Carries a cart's bill totals, coupon details and full-discount figures as strings, each with a
 * plain getter and setter. No arithmetic links one figure to another.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 购物车 账单总价信息
 */
public class CartTotalBean implements Serializable{

	/**
	 * No field is computed from another: goods_total, freight_total, order_total and pay_total
	 * each hold whatever value was last set.
	 */
	private String goods_total,freight_total,coupon_type;
	/**
	 * The coupon id and name are set separately from coupon_type, so any one of them may be
	 * present while the others are null.
	 */
	private String coupon_id,coupon_name;
	/**
	 * This is the only field with a default: it reads "0" until set, while every other field reads
	 * null.
	 */
	private String coupon_free="0";//优惠券免运费
	/**
	 * full_discount is a plain string here, while CartOrdersBean keeps a CartFullDiscountBean
	 * under the same field name.
	 */
	private String full_discount,full_trade_total,order_total,pay_total;

	public String getCoupon_free() {
		return coupon_free;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public String getFreight_total() {
		return freight_total;
	}

	public String getFull_discount() {
		return full_discount;
	}

	public String getFull_trade_total() {
		return full_trade_total;
	}

	public String getGoods_total() {
		return goods_total;
	}

	public String getOrder_total() {
		return order_total;
	}

	public String getPay_total() {
		return pay_total;
	}

	public void setCoupon_free(String coupon_free) {
		this.coupon_free = coupon_free;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	public void setFreight_total(String freight_total) {
		this.freight_total = freight_total;
	}

	public void setFull_discount(String full_discount) {
		this.full_discount = full_discount;
	}

	public void setFull_trade_total(String full_trade_total) {
		this.full_trade_total = full_trade_total;
	}

	public void setGoods_total(String goods_total) {
		this.goods_total = goods_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public void setPay_total(String pay_total) {
		this.pay_total = pay_total;
	}
	
}
