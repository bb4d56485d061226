/*
 * Adds order number, user id and three return-shipping strings to a refund record. It is
 * serializable through its parent, and the inherited fields stay private there, so they are
 * reached only through the parent's accessors.
 */
package com.sellavan.app.bean.order;

/**
 * 退款记录详情Bean
 */
public class RefundRecordDetailBean extends RefundRecordBean {
	
	private String order_sn;				//订单号
	private String user_id;					//用户id
	/**
	 * Number, name and type of the return shipment are set separately; TransportBean carries the
	 * same type and name pair.
	 */
	private String refund_transport_no;		//退货物流编号
	private String refund_transport_name;	//退货物流名称
	private String refund_transport_type;	//退货物流类型
	
	public String getOrder_sn() {
		return order_sn;
	}
	public String getRefund_transport_name() {
		return refund_transport_name;
	}
	public String getRefund_transport_no() {
		return refund_transport_no;
	}
	public String getRefund_transport_type() {
		return refund_transport_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setRefund_transport_name(String refund_transport_name) {
		this.refund_transport_name = refund_transport_name;
	}
	public void setRefund_transport_no(String refund_transport_no) {
		this.refund_transport_no = refund_transport_no;
	}
	public void setRefund_transport_type(String refund_transport_type) {
		this.refund_transport_type = refund_transport_type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
