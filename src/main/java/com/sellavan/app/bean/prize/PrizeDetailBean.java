/*
 * Serializable data holder for the detailed view of a prize record. It adds receiver, address,
 * phone, description and transport fields to the fields of the summary record. Each field has one
 * getter and one setter that pass the value straight through, so the object holds whatever the
 * setter last received, null included.
 */
package com.sellavan.app.bean.prize;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 中奖记录详情
 */
public class PrizeDetailBean implements Serializable {

    /**
     * The primitive fields add_time, is_virtual and status read 0 when never set, while every
     * String field and the transport list read null.
     */
    private long add_time;
    private String address;
    private String area_id;
    private String describes;
    private String figure;
    private int is_virtual;

    private String name;
    /**
     * nums and price are text, not numbers, so parse them before doing arithmetic and expect
     * failure on empty or malformed values.
     */
    private String nums;
    private String phone;
    private String price;
    private String prize_id;
    private String prize_record_id;
    private String receiver;
    private int status;
    /**
     * Holds a list of string-to-string maps, and this class does not fix which keys each map
     * carries. Serializing this object also needs the concrete list and map implementations to be
     * serializable.
     */
    private List<Map<String, String>> transport_info;
    private String transport_name;
    private String transport_no;
    private String transport_status;
    private String transport_type;
    /**
     * virtual_figure is a separate field from figure, and setting one never changes the other.
     */
    private String virtual_figure;

    public long getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getDescribes() {
        return describes;
    }

    public String getFigure() {
        return figure;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public String getName() {
        return name;
    }

    public String getNums() {
        return nums;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getPrize_id() {
        return prize_id;
    }

    public String getPrize_record_id() {
        return prize_record_id;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list or its
     * maps show up in this object.
     */
    public List<Map<String, String>> getTransport_info() {
        return transport_info;
    }

    public String getTransport_name() {
        return transport_name;
    }

    public String getTransport_no() {
        return transport_no;
    }

    public String getTransport_status() {
        return transport_status;
    }

    public String getTransport_type() {
        return transport_type;
    }

    public String getVirtual_figure() {
        return virtual_figure;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public void setPrize_record_id(String prize_record_id) {
        this.prize_record_id = prize_record_id;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference as is, so later edits to that list by the caller also
     * change this object's transport data.
     */
    public void setTransport_info(List<Map<String, String>> transport_info) {
        this.transport_info = transport_info;
    }

    public void setTransport_name(String transport_name) {
        this.transport_name = transport_name;
    }

    public void setTransport_no(String transport_no) {
        this.transport_no = transport_no;
    }

    public void setTransport_status(String transport_status) {
        this.transport_status = transport_status;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public void setVirtual_figure(String virtual_figure) {
        this.virtual_figure = virtual_figure;
    }
}
