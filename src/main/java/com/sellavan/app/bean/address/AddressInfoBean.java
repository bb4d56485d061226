/*
 * Extends the address shape with separate sup_address and sub_address parts, a code array and a
 * list of AddressItemBean entries, all plain fields behind getters and setters. The eight-argument
 * constructor leaves code and code_info null, so they must be set separately through their
 * setters.
 */
package com.sellavan.app.bean.address;

import java.io.Serializable;
import java.util.List;

public class AddressInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String consignee_id;
	private String area_id;
	private String name;
	private String sup_address;
	private String sub_address;
	private String address;
	private String phone;
	private String is_default;
	private String[] code;
	private List<AddressItemBean> code_info;

	/**
	 * The argument list ends with sub_address then sup_address, the reverse of the field order, so
	 * swapping the last two arguments at a call site silently exchanges the two parts.
	 */
	public AddressInfoBean(String consignee_id, String area_id, String name,
						   String address, String phone, String is_default, String sub_address, String sup_address) {
		this.consignee_id = consignee_id;
		this.area_id = area_id;
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.is_default = is_default;
		this.sub_address = sub_address;
		this.sup_address = sup_address;
	}

	public AddressInfoBean() {

	}

	public String getAddress() {
		return address;
	}

	public String getArea_id() {
		return area_id;
	}
	/**
	 * Returns the stored array itself, so writes into it change this bean's state.
	 */
	public String[] getCode(){
		return code;
	}

	public List<AddressItemBean> getCode_info(){
		return code_info;
	}

	/**
	 * Keeps the caller's array reference without copying, so later changes the caller makes to
	 * that array show up here.
	 */
	public void setCode(String code[]){
		this.code = code;
	}

	/**
	 * Stores the given list reference as is; null is accepted.
	 */
	public void setCode_info(List<AddressItemBean> code_info){
		this.code_info = code_info;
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

	public String getSub_address() {
		return sub_address;
	}

	public String getSup_address() {
		return sup_address;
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

	public void setSub_address(String sub_address) {
		this.sub_address = sub_address;
	}

	public void setSup_address(String sup_address) {
		this.sup_address = sup_address;
	}


}
