/*
 * Serializable data holder for one offer entry with an id, remark, chances, minimum amount,
 * supplier code and a start and end time. Each field is stored and returned unchanged by its
 * get/set pair.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

/**
 * 满额换购活动
 */
public class ProductFullTradeBean implements Serializable {

    /**
     * chances and trade_min are strings, so parse them before arithmetic, because text comparison
     * puts "100" before "50".
     */
    private String chances;
    /**
     * end_time and start_time are primitive longs that read 0 until set, while fulltrade_id is a
     * String that reads null.
     */
    private long end_time;
    private String fulltrade_id;
    private String remark;
    private long start_time;
    private String supplier_code;
    private String trade_min;

    public String getChances() {
        return chances;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getFulltrade_id() {
        return fulltrade_id;
    }

    public String getRemark() {
        return remark;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public String getTrade_min() {
        return trade_min;
    }

    public void setChances(String chances) {
        this.chances = chances;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFulltrade_id(String fulltrade_id) {
        this.fulltrade_id = fulltrade_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setTrade_min(String trade_min) {
        this.trade_min = trade_min;
    }
}
