/*
 * Serializable summary of one order, wrapped with its goods by OrderListBean. Money values such as
 * deposit, balance, freight and total are strings, time points are longs, and most yes/no markers
 * are ints, although is_pay is a String. Nothing is computed or validated: each getter returns
 * exactly what its setter stored, and unset fields read as null, 0 or 0L.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderBean  implements Serializable{
	
    /**
     * Order number as text; OrderInfoBean keeps a field of the same name and type.
     */
    private String  order_sn;
    private  String final_payment;//尾款
    /**
     * An int here, but OrderInfoBean declares a field of the same name as a String, so copying
     * between the two beans needs a conversion in one direction or the other.
     */
    private int can_pay_final_payment;
    private  String buyer;
    private  String freight;//邮费
    private  String status_code;
    /**
     * Also an int here while OrderInfoBean holds it as a String; a missing value reads as 0, the
     * same as an explicit 0.
     */
    private  int is_pay_deposit;
    /**
     * Deposit amount as text; no arithmetic with final_payment or total happens in this class.
     */
    private  String pre_pay_total;//定金
    private  String order_trade_no;
    /**
     * First of five long time points; the class fixes no unit, and an unset one reads as 0, which
     * cannot be told apart from a real 0.
     */
    private  long   final_pay_end_time;
    private  long   add_time;
    private  String status;
    private  long   expire_time;
    /**
     * Int marker here, String in OrderInfoBean, like can_pay_final_payment.
     */
    private  int is_adv_payment;
    private  String supplier_code;
    /**
     * Unlike the other markers this one is a String, so compare it as text, not as a number.
     */
    private  String is_pay;
    private  String pay_type_id;
    private  long   final_pay_start_time;
    /**
     * Total is stored as received and is not recomputed from deposit, balance and freight.
     */
    private  String total;//总计
    /**
     * Int marker that defaults to 0 when never set.
     */
    private int is_has_refund;
    private  String final_payment_order_sn;
    private  long   delivery_time;
    private  long   pre_pay_end_time;
    private  String supplier_name;
    /**
     * Int marker with the same type as OrderInfoBean's field of this name, so it copies across
     * without conversion.
     */
    private int is_has_package;
    
    public String getOrder_sn() {
		return order_sn;
	}
	public String getFinal_payment() {
		return final_payment;
	}
	public int getCan_pay_final_payment() {
		return can_pay_final_payment;
	}
	public String getBuyer() {
		return buyer;
	}
	public String getFreight() {
		return freight;
	}
	public String getStatus_code() {
		return status_code;
	}
	public int getIs_pay_deposit() {
		return is_pay_deposit;
	}
	public String getPre_pay_total() {
		return pre_pay_total;
	}
	public String getOrder_trade_no() {
		return order_trade_no;
	}
	public long getFinal_pay_end_time() {
		return final_pay_end_time;
	}
	public long getAdd_time() {
		return add_time;
	}
	public String getStatus() {
		return status;
	}
	public long getExpire_time() {
		return expire_time;
	}
	public int getIs_adv_payment() {
		return is_adv_payment;
	}
	public String getSupplier_code() {
		return supplier_code;
	}
	public String getIs_pay() {
		return is_pay;
	}
	public String getPay_type_id() {
		return pay_type_id;
	}
	public long getFinal_pay_start_time() {
		return final_pay_start_time;
	}
	public String getTotal() {
		return total;
	}
	public int getIs_has_refund() {
		return is_has_refund;
	}
	public String getFinal_payment_order_sn() {
		return final_payment_order_sn;
	}
	public long getDelivery_time() {
		return delivery_time;
	}
	public long getPre_pay_end_time() {
		return pre_pay_end_time;
	}
	public String getSupplier_name() {
		return supplier_name;
	}
	public int getIs_has_package() {
		return is_has_package;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setFinal_payment(String final_payment) {
		this.final_payment = final_payment;
	}
	public void setCan_pay_final_payment(int can_pay_final_payment) {
		this.can_pay_final_payment = can_pay_final_payment;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	public void setIs_pay_deposit(int is_pay_deposit) {
		this.is_pay_deposit = is_pay_deposit;
	}
	public void setPre_pay_total(String pre_pay_total) {
		this.pre_pay_total = pre_pay_total;
	}
	public void setOrder_trade_no(String order_trade_no) {
		this.order_trade_no = order_trade_no;
	}
	public void setFinal_pay_end_time(long final_pay_end_time) {
		this.final_pay_end_time = final_pay_end_time;
	}
	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setExpire_time(long expire_time) {
		this.expire_time = expire_time;
	}
	public void setIs_adv_payment(int is_adv_payment) {
		this.is_adv_payment = is_adv_payment;
	}
	public void setSupplier_code(String supplier_code) {
		this.supplier_code = supplier_code;
	}
	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}
	public void setPay_type_id(String pay_type_id) {
		this.pay_type_id = pay_type_id;
	}
	public void setFinal_pay_start_time(long final_pay_start_time) {
		this.final_pay_start_time = final_pay_start_time;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setIs_has_refund(int is_has_refund) {
		this.is_has_refund = is_has_refund;
	}
	public void setFinal_payment_order_sn(String final_payment_order_sn) {
		this.final_payment_order_sn = final_payment_order_sn;
	}
	public void setDelivery_time(long delivery_time) {
		this.delivery_time = delivery_time;
	}
	public void setPre_pay_end_time(long pre_pay_end_time) {
		this.pre_pay_end_time = pre_pay_end_time;
	}
	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}
	public void setIs_has_package(int is_has_package) {
		this.is_has_package = is_has_package;
	}
    
    
}
