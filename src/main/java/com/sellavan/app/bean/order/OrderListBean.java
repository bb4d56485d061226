/*
 * Pairs one OrderBean summary with its list of OrderProductBean goods; both references are stored
 * as given and may be null until set.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    
	private OrderBean order_info; // 订单信息
	private List<OrderProductBean> goods; // 订单商品
	
	public List<OrderProductBean> getGoods() {
		return goods;
	}
	public OrderBean getOrder_info() {
		return order_info;
	}
	public void setGoods(List<OrderProductBean> goods) {
		this.goods = goods;
	}
	public void setOrder_info(OrderBean order_info) {
		this.order_info = order_info;
	}
}
