/*
 * Serializable goods line for a return request: unit price, bought quantity, sku, attribute,
 * image, name and the quantity to return, all kept as strings.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

/**
 * 订单退货商品
 */
public class OrderRefundBean  implements Serializable {

	/**
	 * Price is text; no line refund amount is derived from it here.
	 */
	private String price;		// 单价
	private String nums;		// 数量
	private String sku_id;		// sku编号
	private String attribute;	// 规格
	private String figure;		// 图片地址
	private String product_name;// 商品名称
	/**
	 * Kept apart from nums, and no limit against nums is enforced here; comparing them means
	 * parsing both, e.g. nums "3" with refund_num "2".
	 */
	private String refund_num;	// 退货数量
	
	public String getAttribute() {
		return attribute;
	}
	public String getFigure() {
		return figure;
	}
	public String getNums() {
		return nums;
	}
	public String getPrice() {
		return price;
	}
	public String getProduct_name() {
		return product_name;
	}
	public String getRefund_num() {
		return refund_num;
	}
	public String getSku_id() {
		return sku_id;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public void setFigure(String figure) {
		this.figure = figure;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setRefund_num(String refund_num) {
		this.refund_num = refund_num;
	}
	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
}
