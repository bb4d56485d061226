/*
 * Plain data holder whose six string fields are each stored and returned unchanged by a get/set
 * pair, with no validation and no default other than null.
 */
package com.sellavan.app.bean.product;

/**
 * 换购活动信息
 */
public class ChangeTradeInfoBean {

    /**
     * chances and select_chances are separate strings, so any count or comparison between them
     * needs parsing first, and parsing fails on null or non-numeric values.
     */
    private String chances;
    private String remark;
    private String select_chances;
    private String supplier_code;
    private String trade_min;
    private String trade_name;

    public String getChances() {
        return chances;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelect_chances() {
        return select_chances;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public String getTrade_min() {
        return trade_min;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public void setChances(String chances) {
        this.chances = chances;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelect_chances(String select_chances) {
        this.select_chances = select_chances;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setTrade_min(String trade_min) {
        this.trade_min = trade_min;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }
}
