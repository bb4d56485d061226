/*
 * Serializable record of one refund request: amount, quantity, product and sku ids, image, name,
 * attribute, reason, refund number, review reply, and status as both code and display name. Unlike
 * the order beans, its times are strings, so sorting records by add_time or update_time compares
 * text unless they are parsed first. RefundRecordDetailBean extends it with order and
 * return-shipping fields.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

/**
 * 退款记录Bean
 */
public class RefundRecordBean implements Serializable {
	
	/**
	 * Amount as text; not derived here from nums or any price.
	 */
	private String total;		//退款金额
	private String sku_id;		//售卖ID
	private String nums;		//购买数量
	private String figure;		//图片
	private String reason;		//退款理由
	private String name;		//产品名称
	private String attribute;	//尺寸
	private String refund_no;	//退款号
	/**
	 * Time as text, not a long like the order beans; no parsing happens here.
	 */
	private String add_time;	//申请时间
	private String product_id;	//货品编号
	/**
	 * Also text, and not compared with add_time anywhere in this class.
	 */
	private String update_time;	//最后更改时间
	private String review_reply;//审核意见
	/**
	 * Code and status_name are independent strings; the class does not keep them in step, so
	 * setting one leaves the other unchanged.
	 */
	private String status;		//状态码
	private String status_name;	//状态名
	
	public String getAdd_time() {
		return add_time;
	}
	public String getAttribute() {
		return attribute;
	}
	public String getFigure() {
		return figure;
	}
	public String getName() {
		return name;
	}
	public String getNums() {
		return nums;
	}
	public String getProduct_id() {
		return product_id;
	}
	public String getReason() {
		return reason;
	}
	public String getRefund_no() {
		return refund_no;
	}
	public String getReview_reply() {
		return review_reply;
	}
	public String getSku_id() {
		return sku_id;
	}
	public String getStatus() {
		return status;
	}
	public String getStatus_name() {
		return status_name;
	}
	public String getTotal() {
		return total;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public void setFigure(String figure) {
		this.figure = figure;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setRefund_no(String refund_no) {
		this.refund_no = refund_no;
	}
	public void setReview_reply(String review_reply) {
		this.review_reply = review_reply;
	}
	public void setSku_id(String sku_id) {
		this.sku_id = sku_id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
