/*
 * Holds a coupon's identifiers, type, status and status name, supplier fields, price and minimum,
 * and its start and expiry times. Money values are Strings and times are longs, and it is
 * Serializable for passing between components.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class CouponBean implements Serializable{
	
	/**
	 * Kept as a String and not as a boolean, so callers compare text values.
	 */
	private String available;
	private String coupon_id;
	private String coupon_sn;
	private String coupon_type;
	/**
	 * expire_time and start_time are longs with no unit fixed by this class, so check the source
	 * before turning them into dates.
	 */
	private long expire_time;
	/**
	 * minimum and price are Strings, so comparing or adding them needs parsing first.
	 */
	private String minimum;
	private String price;
	private long start_time;
	/**
	 * status carries the raw value, and status_name carries its display text.
	 */
	private String status;
	private String status_name;
	private String supplier;
	private String supplier_code;
	
	public String getAvailable() {
		return available;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public String getCoupon_sn() {
		return coupon_sn;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public long getExpire_time() {
		return expire_time;
	}
	public String getMinimum() {
		return minimum;
	}
	public String getPrice() {
		return price;
	}
	public long getStart_time() {
		return start_time;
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
	public String getSupplier_code() {
		return supplier_code;
	}
	
	public void setAvailable(String available) {
		this.available = available;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public void setCoupon_sn(String coupon_sn) {
		this.coupon_sn = coupon_sn;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	public void setExpire_time(long expire_time) {
		this.expire_time = expire_time;
	}
	public void setMinimum(String minimum) {
		this.minimum = minimum;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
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
	public void setSupplier_code(String supplier_code) {
		this.supplier_code = supplier_code;
	}
	
	
	
}
