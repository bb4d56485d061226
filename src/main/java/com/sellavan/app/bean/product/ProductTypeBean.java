/*
 * Extends ProductSecondTypeBean with two lists. The getters and setters hand over the list
 * references themselves, so both are null until set, and changes made through a returned list show
 * up in this object.
 */
package com.sellavan.app.bean.product;

import java.util.List;

public class ProductTypeBean extends ProductSecondTypeBean {
    private List<ProductSecondTypeBean> child;
    private List<ProductListItemBean> hot_product_list;

    public List<ProductSecondTypeBean> getChild() {
        return this.child;
    }

    public List<ProductListItemBean> getHot_product_list() {
        return this.hot_product_list;
    }

    public void setChild(List<ProductSecondTypeBean> child) {
        this.child = child;
    }

    public void setHot_product_list(List<ProductListItemBean> hot_product_list) {
        this.hot_product_list = hot_product_list;
    }
}
