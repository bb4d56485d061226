/*
 * Holds one saved address as seven Strings, with a full constructor, an empty one, and a getter
 * and setter per field.
 */
package com.sellavan.app.bean.address;

import java.io.Serializable;

public class AddressBean implements Serializable {
	/**
	 * Fixed at 1L so that field changes do not alter the serialized stream version; keep it unless
	 * old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String consignee_id;
	private String area_id;
	private String name;
	private String address;
	private String phone;
	/**
	 * A String flag rather than a boolean, so callers compare its text.
	 */
	private String is_default;

	/**
	 * Sets six of the seven fields; user_id is not a parameter and stays null until setUser_id is
	 * called.
	 */
	public AddressBean(String consignee_id, String area_id, String name,
			String address, String phone, String is_default) {
		this.consignee_id = consignee_id;
		this.area_id = area_id;
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.is_default = is_default;
	}

	/**
	 * Leaves every field null so the setters can fill it.
	 */
	public AddressBean() {
		
	}

	public String getAddress() {
		return address;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getConsignee_id() {
		return consignee_id;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setConsignee_id(String consignee_id) {
		this.consignee_id = consignee_id;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
