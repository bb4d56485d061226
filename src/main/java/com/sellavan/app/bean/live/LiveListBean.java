/*
 * Groups the banners and live items shown together in one live list, each kept as a List exactly
 * as set.
 */
package com.sellavan.app.bean.live;

import com.sellavan.app.bean.home.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表的数据
 */

public class LiveListBean implements Serializable {
    /**
     * Both lists are public, so code can read or replace them directly without going through the
     * getters.
     */
    public List<BannerBean> bannerBeanList;
    public List<LiveItemBean> itemBeanList;

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public List<LiveItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public void setBannerBeanList(List<BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }

    public void setItemBeanList(List<LiveItemBean> itemBeanList) {
        this.itemBeanList = itemBeanList;
    }
}
