package com.sellavan.app.bean;

import java.io.Serializable;

/**
 * Holds one carrier choice as an id and a name, both Strings, set through the constructor.
 */
public class FreightBean implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized copies readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String carrier_id;
	private String carrier_name;
	
	public FreightBean(String carrier_id, String carrier_name) {
		// This only calls Object's constructor and could be left out without any change in
		// behaviour.
		super();
		this.carrier_id = carrier_id;
		this.carrier_name = carrier_name;
	}

	public String getCarrier_id() {
		return carrier_id;
	}

	public String getCarrier_name() {
		return carrier_name;
	}

	public void setCarrier_id(String carrier_id) {
		this.carrier_id = carrier_id;
	}

	public void setCarrier_name(String carrier_name) {
		this.carrier_name = carrier_name;
	}
	
}
