/*
 * Builds a two-level menu node. The id and name go to the FilterSecondTypeBean constructor, and
 * the list of child entries is kept as given.
 */
package com.sellavan.app.bean.filter;

import java.util.List;

/**
 * Description: 顶层菜单类
 */
public class FilterTypeBean extends FilterSecondTypeBean {

    /**
     * Holds the list reference passed in, with no copy and no null check.
     */
    private List<FilterSecondTypeBean> childTypeList;

    public FilterTypeBean(int id, String name, List<FilterSecondTypeBean> childTypeList) {
        super(id, name);
        this.childTypeList = childTypeList;
    }

    public List<FilterSecondTypeBean> getChildTypeList() {
        return childTypeList;
    }

    public void setChildTypeList(List<FilterSecondTypeBean> childTypeList) {
        this.childTypeList = childTypeList;
    }

}
