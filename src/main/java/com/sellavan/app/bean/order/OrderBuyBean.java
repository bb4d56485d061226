/*
 * Serializable holder of five strings for an order: image, goods name, pay type, total and trade
 * number, set and read through plain accessors with no checks.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

/**
 * 订单共他信息
 */
public class OrderBuyBean implements Serializable {

	/**
	 * Fixed version id, so previously serialized instances stay readable after compatible field
	 * changes; changing the value makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String product_url;		// 商品图片
	private String order_name;		// 订单商品名称
	private String pay_type_id;		// 支付类型
	private String total;		    // 总计
	private String order_trade_no;	// 订单交易号
	
	public String getOrder_name() {
		return order_name;
	}
	public String getOrder_trade_no() {
		return order_trade_no;
	}
	public String getPay_type_id() {
		return pay_type_id;
	}
	public String getProduct_url() {
		return product_url;
	}
	public String getTotal() {
		return total;
	}
	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}
	public void setOrder_trade_no(String order_trade_no) {
		this.order_trade_no = order_trade_no;
	}
	public void setPay_type_id(String pay_type_id) {
		this.pay_type_id = pay_type_id;
	}
	public void setProduct_url(String product_url) {
		this.product_url = product_url;
	}
	public void setTotal(String total) {
		this.total = total;
	}
}
