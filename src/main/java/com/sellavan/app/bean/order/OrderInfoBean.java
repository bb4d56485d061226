/*
 * Serializable full information for one order, held by OrderDetailBean: the order number, money,
 * status, supplier and time fields of the list summary, plus phone, address, remark, transport
 * details and payment extras. Several fields share a name with OrderBean but not its type:
 * can_pay_final_payment, is_pay_deposit and is_adv_payment are strings here and ints there, so
 * code moving data between the two must convert. Money values are strings, the two day counts and
 * payed_type are ints, and the six time points are longs. The class only stores values; it
 * derives, checks and converts nothing.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    /**
     * Int marker with the same type as OrderBean's field of this name; it reads 0 when unset.
     */
    private int is_has_package;
    /**
     * Kept as text; nothing in this class applies it to any total.
     */
    private String full_cut_free;
    private String order_sn;
    /**
     * Day count as an int; a missing value reads as 0, the same as a real zero.
     */
    private int payed_day;
    private String is_pay;
    /**
     * Phone text, stored as given with no format check.
     */
    private String phone;
    private String pre_pay_total;
    private String final_payment;
    private String status;
    private String final_payment_order_sn;
    /**
     * Wallet part of the payment as text; it is not subtracted from any total here.
     */
    private String wallet_pay;
    /**
     * Separate from total below; both are kept as received and neither is computed from the other,
     * so they can disagree.
     */
    private String order_total;
    private String order_id;
    private String remark;
    /**
     * First of six long time points; no unit is fixed here, and an unset one reads as 0.
     */
    private long add_time;
    private long expire_time;
    private String transport_type;
    private String pay_type_name;
    private String total;
    /**
     * Second day count; like payed_day it reads 0 when unset.
     */
    private int final_payment_day;
    /**
     * String here but int in OrderBean, so compare it as text, with equals, not as a number.
     */
    private String is_adv_payment;
    private String pay_type_id;
    private String supplier_name;
    private String status_code;
    /**
     * String here but int in OrderBean; copying it into OrderBean needs Integer.parseInt, which
     * throws on null or non-numeric text.
     */
    private String can_pay_final_payment;
    private String freight;
    private String supplier_code;
    private long pre_pay_end_time;
    /**
     * Another String here whose OrderBean counterpart is an int.
     */
    private String is_pay_deposit;
    private String transport_name;
    /**
     * Int, unlike the string pay_type_id and pay_type_name; nothing here ties the three together.
     */
    private int payed_type;
    private long final_pay_start_time;
    private long final_pay_end_time;
    private long delivery_time;
    private String order_trade_no;
    private String buyer;
    /**
     * Address held as one string, with no parts or checks.
     */
    private String address;
    /**
     * Transport type, name and number are three independent strings; none is checked against the
     * others.
     */
    private String transport_no;


    public int getPayed_day() {
        return payed_day;
    }

    public int getPayed_type() {
        return payed_type;
    }

    public int getIs_has_package() {
        return is_has_package;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getCan_pay_final_payment() {
        return can_pay_final_payment;
    }

    public String getFinal_payment() {
        return final_payment;
    }

    public String getFinal_payment_order_sn() {
        return final_payment_order_sn;
    }

    public String getFreight() {
        return freight;
    }

    public String getFull_cut_free() {
        return full_cut_free;
    }

    public String getIs_adv_payment() {
        return is_adv_payment;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIs_pay_deposit() {
        return is_pay_deposit;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getOrder_trade_no() {
        return order_trade_no;
    }

    public String getPay_type_id() {
        return pay_type_id;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPre_pay_total() {
        return pre_pay_total;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_code() {
        return status_code;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getTotal() {
        return total;
    }

    public String getTransport_name() {
        return transport_name;
    }

    public String getTransport_no() {
        return transport_no;
    }

    public String getTransport_type() {
        return transport_type;
    }

    public String getWallet_pay() {
        return wallet_pay;
    }

    public int getFinal_payment_day() {
        return final_payment_day;
    }

    public long getAdd_time() {
        return add_time;
    }

    public long getDelivery_time() {
        return delivery_time;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public long getFinal_pay_end_time() {
        return final_pay_end_time;
    }

    public long getFinal_pay_start_time() {
        return final_pay_start_time;
    }

    public long getPre_pay_end_time() {
        return pre_pay_end_time;
    }

    public void setIs_has_package(int is_has_package) {
        this.is_has_package = is_has_package;
    }

    public void setPayed_day(int payed_day) {
        this.payed_day = payed_day;
    }

    public void setPayed_type(int payed_type) {
        this.payed_type = payed_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public void setCan_pay_final_payment(String can_pay_final_payment) {
        this.can_pay_final_payment = can_pay_final_payment;
    }

    public void setFinal_payment(String final_payment) {
        this.final_payment = final_payment;
    }

    public void setFinal_payment_order_sn(String final_payment_order_sn) {
        this.final_payment_order_sn = final_payment_order_sn;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setFull_cut_free(String full_cut_free) {
        this.full_cut_free = full_cut_free;
    }

    public void setIs_adv_payment(String is_adv_payment) {
        this.is_adv_payment = is_adv_payment;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_pay_deposit(String is_pay_deposit) {
        this.is_pay_deposit = is_pay_deposit;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }

    public void setPay_type_id(String pay_type_id) {
        this.pay_type_id = pay_type_id;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPre_pay_total(String pre_pay_total) {
        this.pre_pay_total = pre_pay_total;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTransport_name(String transport_name) {
        this.transport_name = transport_name;
    }

    public void setTransport_no(String transport_no) {
        this.transport_no = transport_no;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public void setWallet_pay(String wallet_pay) {
        this.wallet_pay = wallet_pay;
    }

    public void setFinal_payment_day(int final_payment_day) {
        this.final_payment_day = final_payment_day;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setFinal_pay_end_time(long final_pay_end_time) {
        this.final_pay_end_time = final_pay_end_time;
    }

    public void setFinal_pay_start_time(long final_pay_start_time) {
        this.final_pay_start_time = final_pay_start_time;
    }

    public void setPre_pay_end_time(long pre_pay_end_time) {
        this.pre_pay_end_time = pre_pay_end_time;
    }
}
