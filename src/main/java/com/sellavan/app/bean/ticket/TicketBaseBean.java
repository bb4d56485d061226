/*
 * Holds the common fields of a ticket record as plain strings, with a getter and setter for each
 * and no validation or conversion, so the time and ID are never parsed here; subclasses inherit
 * its Serializable marker.
 */
package com.sellavan.app.bean.ticket;

import java.io.Serializable;

public class TicketBaseBean implements Serializable {
	private String add_time;
	private String status;
	/**
	 * Stored independently of status; no setter keeps the two in agreement.
	 */
	private String status_name;
	private String ticket_id;
	private String ticket_name;

	public String getAdd_time() {
		return add_time;
	}

	public String getStatus() {
		return status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public String getTicket_name() {
		return ticket_name;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}
}
