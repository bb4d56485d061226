/*
 * Pairs a list of ChangeGoodBean entries with one ChangeTradeInfoBean, both from the product
 * package. It only stores the references given to its setters, without copying or checking them.
 */
package com.sellavan.app.bean.cart;

import com.sellavan.app.bean.product.ChangeGoodBean;
import com.sellavan.app.bean.product.ChangeTradeInfoBean;

import java.io.Serializable;
import java.util.List;

public class CartChangeGoodBean implements Serializable {
	private List<ChangeGoodBean> trade_list;
	private ChangeTradeInfoBean trade_info;
	public List<ChangeGoodBean> getTrade_list() {
		return trade_list;
	}
	public void setTrade_list(List<ChangeGoodBean> trade_list) {
		this.trade_list = trade_list;
	}
	public ChangeTradeInfoBean getTrade_info() {
		return trade_info;
	}
	public void setTrade_info(ChangeTradeInfoBean trade_info) {
		this.trade_info = trade_info;
	}
}
