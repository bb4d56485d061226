/*
 * Serializable type-and-name pair for a return shipping option, built through its only constructor
 * with both values and changeable afterwards through setters.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

/**
 * 退货物流列表信息
 */
public class TransportBean implements Serializable {
	
	private String refund_transport_name;
	private String refund_transport_type;
	
	/**
	 * Arguments come type first, then name, the reverse of the field order, so swapping them at a
	 * call site stores each value in the other field.
	 */
	public TransportBean(String type, String name) {
		this.refund_transport_type = type;
		this.refund_transport_name = name;
	}
	public String getRefund_transport_name() {
		return refund_transport_name;
	}
	public String getRefund_transport_type() {
		return refund_transport_type;
	}
	public void setRefund_transport_name(String refund_transport_name) {
		this.refund_transport_name = refund_transport_name;
	}
	public void setRefund_transport_type(String refund_transport_type) {
		this.refund_transport_type = refund_transport_type;
	}
}
