/*
 * Holds a cart order's amounts as strings, plus one int field, each behind a plain getter and
 * setter. No field is derived from another. Being Serializable, a whole instance can be written
 * and read back with Java serialization.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartOrderDatabean implements Serializable{

	/**
	 * Amounts are text and stored exactly as given: nothing here parses, rounds or checks them.
	 * Any field never set stays null, so callers must parse the text and handle null before doing
	 * arithmetic.
	 */
	private String total,origin_total,discount,freight_to_pay,
					freight_off,full_trade_total,is_select_all;
	/**
	 * This is the only numeric field, and it reads 0 until it is set.
	 */
	private int is_adv_payment;

	public String getDiscount() {
		return discount;
	}

	public String getFreight_off() {
		return freight_off;
	}

	public String getFreight_to_pay() {
		return freight_to_pay;
	}

	public String getFull_trade_total() {
		return full_trade_total;
	}

	public int getIs_adv_payment() {
		return is_adv_payment;
	}

	public String getIs_select_all() {
		return is_select_all;
	}

	public String getOrigin_total() {
		return origin_total;
	}

	public String getTotal() {
		return total;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setFreight_off(String freight_off) {
		this.freight_off = freight_off;
	}

	public void setFreight_to_pay(String freight_to_pay) {
		this.freight_to_pay = freight_to_pay;
	}

	public void setFull_trade_total(String full_trade_total) {
		this.full_trade_total = full_trade_total;
	}

	public void setIs_adv_payment(int is_adv_payment) {
		this.is_adv_payment = is_adv_payment;
	}

	public void setIs_select_all(String is_select_all) {
		this.is_select_all = is_select_all;
	}

	public void setOrigin_total(String origin_total) {
		this.origin_total = origin_total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
	
}
