/*
 * Pairs a FinishOrderDataBean with a list of FinishProductListBean items. The list is stored and
 * returned as the same instance, so edits made through the getter change this object, and a list
 * that was never set reads null.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;
import java.util.List;

/**
 * 支付完成后返回数据对象
 */
public class PayFinishBean implements Serializable{

	private FinishOrderDataBean dataBean;
	private List<FinishProductListBean> finishProductListBeen;

	public FinishOrderDataBean getDataBean() {
		return dataBean;
	}

	public List<FinishProductListBean> getFinishProductListBeen() {
		return finishProductListBeen;
	}

	public void setDataBean(FinishOrderDataBean dataBean) {
		this.dataBean = dataBean;
	}

	public void setFinishProductListBeen(List<FinishProductListBean> finishProductListBeen) {
		this.finishProductListBeen = finishProductListBeen;
	}
}
