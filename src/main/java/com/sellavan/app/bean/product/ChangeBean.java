/*
 * Serializable container that groups a list of ChangeGoodBean items with a PageBean and a single
 * ChangeTradeInfoBean. Its accessors store and return the references they receive without copying
 * them.
 */
package com.sellavan.app.bean.product;

import com.sellavan.app.bean.PageBean;

import java.io.Serializable;
import java.util.List;

public class ChangeBean implements Serializable {
    /**换购请求返回后的数据结构*/
    private List<ChangeGoodBean> list;
    private PageBean page_info;
    private ChangeTradeInfoBean trade_info;

    /**
     * Returns the stored list itself, so edits to it change this object.
     */
    public List<ChangeGoodBean> getList() {
        return list;
    }

    public PageBean getPage_info() {
        return page_info;
    }

    public ChangeTradeInfoBean getTrade_info() {
        return trade_info;
    }

    public void setList(List<ChangeGoodBean> list) {
        this.list = list;
    }

    public void setPage_info(PageBean page_info) {
        this.page_info = page_info;
    }

    public void setTrade_info(ChangeTradeInfoBean trade_info) {
        this.trade_info = trade_info;
    }
}
