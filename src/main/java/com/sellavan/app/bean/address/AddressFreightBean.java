/*
 * Holds freight figures for a province and city as four Strings with no arithmetic. Whoever
 * compares or adds freight and freight_min must parse them first, and each is null until set.
 */
package com.sellavan.app.bean.address;

import java.io.Serializable;

public class AddressFreightBean implements Serializable{
	private String province;
	private String city;
	private String freight;
	private String freight_min;
	public String getCity() {
		return city;
	}
	public String getFreight() {
		return freight;
	}
	public String getFreight_min() {
		return freight_min;
	}
	public String getProvince() {
		return province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public void setFreight_min(String freight_min) {
		this.freight_min = freight_min;
	}
	public void setProvince(String province) {
		this.province = province;
	}
}
