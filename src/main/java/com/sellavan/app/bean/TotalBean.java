package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds the totals of an order summary: goods, freight, wallet, order and pay totals, coupon
 * details, a full-discount amount, a select-all flag and a full-trade total. All twelve fields are
 * Strings, so each amount arrives as text and must be parsed before any sum or comparison. It is
 * Serializable, so it can be passed whole between components.
 */
public class TotalBean implements Serializable{

	/**
	 * The amount fields are kept as text, and this class does no arithmetic on them. For example,
	 * pay_total is not worked out from goods_total plus freight_total here, so it shows only what
	 * was stored.
	 */
	private String goods_total;
	private String freight_total;
	private String wallet_total;
	private String order_total;
	private String pay_total;
	/**
	 * coupon_free, coupon_id, coupon_type and coupon_name describe the applied coupon, and may be
	 * null or empty when no coupon is set.
	 */
	private String coupon_free;
	private String coupon_id;
	private String coupon_type;
	private String coupon_name;
	private String full_discount;
	/**
	 * A flag kept as a String, so callers compare text values and not booleans.
	 */
	private String is_select_all;
	private String full_trade_total;
	
	/**
	 * The getters return the stored Strings as they are, with no default applied, so a field that
	 * was never set reads as null.
	 */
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
	public String getIs_select_all() {
		return is_select_all;
	}
	public String getOrder_total() {
		return order_total;
	}
	public String getPay_total() {
		return pay_total;
	}
	public String getWallet_total() {
		return wallet_total;
	}
	/**
	 * The setters store the given text with no checks, so an invalid number is only caught where a
	 * caller parses it.
	 */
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
	public void setIs_select_all(String is_select_all) {
		this.is_select_all = is_select_all;
	}
	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}
	public void setPay_total(String pay_total) {
		this.pay_total = pay_total;
	}
	public void setWallet_total(String wallet_total) {
		this.wallet_total = wallet_total;
	}
	
	
	
}
