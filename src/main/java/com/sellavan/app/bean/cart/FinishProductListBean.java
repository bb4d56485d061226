/*
 * Adds an origin_price string to ProductInfo and inherits all of ProductInfo's other fields and
 * behaviour.
 */
package com.sellavan.app.bean.cart;

import com.sellavan.app.bean.product.ProductInfo;

/**
 * 支付成功完成后订单中商品列表对象
 */
public class FinishProductListBean extends ProductInfo {

	private String origin_price;

	public String getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}
}
