/*
 * Holds a finished order's total, pay type name, url and int is_on, each with a plain getter and
 * setter.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

/**
 * 支付成功完成后订单总账单详情
 */
public class FinishOrderDataBean implements Serializable {

	/**
	 * This field reads 0 until set, and nothing in this class gives meaning to any other value.
	 */
	private int is_on;
	private String total,pay_type_name,url;

	public int getIs_on() {
		return is_on;
	}

	public String getPay_type_name() {
		return pay_type_name;
	}

	public String getTotal() {
		return total;
	}

	public String getUrl() {
		return url;
	}

	public void setIs_on(int is_on) {
		this.is_on = is_on;
	}

	public void setPay_type_name(String pay_type_name) {
		this.pay_type_name = pay_type_name;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
