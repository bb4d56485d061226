/*
 * Carries one further page of live items plus the PageBean that describes that page; getters and
 * setters store and return the same references.
 */
package com.sellavan.app.bean.live;

import com.sellavan.app.bean.PageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播更多的数据
 *
 */

public class LiveMoreBean implements Serializable {
    private List<LiveItemBean> liveItemBeanList;
    /**
     * Null until set; no default PageBean is created.
     */
    private PageBean pageBean;

    public List<LiveItemBean> getLiveItemBeanList() {
        return liveItemBeanList;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setLiveItemBeanList(List<LiveItemBean> liveItemBeanList) {
        this.liveItemBeanList = liveItemBeanList;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }
}
