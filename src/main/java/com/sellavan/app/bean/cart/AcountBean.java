/*
 * Gathers the parts of one checkout view into a single object: an AddressBean, a CartInfoBean, a
 * TotalBean, and lists of order, carrier and pay entries. It only stores references and never
 * builds, copies or checks them. Every field is null until its setter runs.
 */
package com.sellavan.app.bean.cart;

import com.sellavan.app.bean.TotalBean;
import com.sellavan.app.bean.address.AddressBean;

import java.io.Serializable;
import java.util.List;

public class AcountBean implements Serializable {
	private AddressBean addressBean;
	private CartInfoBean cartInfoBean;
	/**
	 * The field name ends in Beens, so its accessors are getAcountOrdersBeens and
	 * setAcountOrdersBeens; renaming the field alone does not rename them.
	 */
	private List<AcountOrdersBean> acountOrdersBeens;
	private List<AcountCarrierInfoBean> acountCarrierInfoBeans;
	private List<AcountPayBean> acountPayBeans;
	private TotalBean totalBean;

	public AddressBean getAddressBean() {
		return addressBean;
	}

	public CartInfoBean getCartInfoBean() {
		return cartInfoBean;
	}

	public List<AcountOrdersBean> getAcountOrdersBeens() {
		return acountOrdersBeens;
	}

	public TotalBean getTotalBean() {
		return totalBean;
	}

	public void setAddressBean(AddressBean addressBean) {
		this.addressBean = addressBean;
	}

	public void setAcountOrdersBeens(List<AcountOrdersBean> acountOrdersBeens) {
		this.acountOrdersBeens = acountOrdersBeens;
	}

	public void setTotalBean(TotalBean totalBean) {
		this.totalBean = totalBean;
	}

	public void setCartInfoBean(CartInfoBean cartInfoBean) {
		this.cartInfoBean = cartInfoBean;
	}

	public List<AcountCarrierInfoBean> getAcountCarrierInfoBeans() {
		return acountCarrierInfoBeans;
	}

	public void setAcountCarrierInfoBeans(
			List<AcountCarrierInfoBean> acountCarrierInfoBeans) {
		this.acountCarrierInfoBeans = acountCarrierInfoBeans;
	}

	public List<AcountPayBean> getAcountPayBeans() {
		return acountPayBeans;
	}

	public void setAcountPayBeans(List<AcountPayBean> acountPayBeans) {
		this.acountPayBeans = acountPayBeans;
	}
}
