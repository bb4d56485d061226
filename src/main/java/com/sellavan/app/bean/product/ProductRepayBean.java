/*
 * Serializable holder for seven numeric properties, four long time values and three int values,
 * each in a private field behind a getter and setter that copy the value with no checks. Nothing
 * here relates the times to one another, so any ordering between them is left to whoever fills the
 * object.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductRepayBean implements Serializable {
    /**
     * Being primitives, every field defaults to 0 when its setter is never called, so a 0 can't be
     * told apart from a value the source left out.
     */
    private long delivery_time;
    private long final_pay_end_time;
    private long final_pay_start_time;
    private int final_payment_day;
    private int payed_day;
    private int payed_type;
    private long pre_pay_end_time;

    public long getDelivery_time() {
        return this.delivery_time;
    }

    public long getFinal_pay_end_time() {
        return this.final_pay_end_time;
    }

    public long getFinal_pay_start_time() {
        return this.final_pay_start_time;
    }

    public int getFinal_payment_day() {
        return this.final_payment_day;
    }

    public int getPayed_day() {
        return this.payed_day;
    }

    public int getPayed_type() {
        return this.payed_type;
    }

    public long getPre_pay_end_time() {
        return this.pre_pay_end_time;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setFinal_pay_end_time(long final_pay_end_time) {
        this.final_pay_end_time = final_pay_end_time;
    }

    public void setFinal_pay_start_time(long final_pay_start_time) {
        this.final_pay_start_time = final_pay_start_time;
    }

    public void setFinal_payment_day(int final_payment_day) {
        this.final_payment_day = final_payment_day;
    }

    public void setPayed_day(int payed_day) {
        this.payed_day = payed_day;
    }

    public void setPayed_type(int payed_type) {
        this.payed_type = payed_type;
    }

    public void setPre_pay_end_time(long pre_pay_end_time) {
        this.pre_pay_end_time = pre_pay_end_time;
    }
}
