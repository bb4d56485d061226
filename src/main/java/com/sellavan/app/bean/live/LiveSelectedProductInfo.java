/*
 * Shared holder for the product ids and the product list a host picked. It is reached through a
 * static instance that reset discards, so the next getInstance starts empty.
 */
package com.sellavan.app.bean.live;

import com.sellavan.app.bean.product.ProductListItemBean;

import java.util.List;
import java.util.Set;

/**
 * 记录主播拉视频源时选中的商品码
 */

public class LiveSelectedProductInfo {
    private Set<String>  selectedProductIds;
    private List<ProductListItemBean>  selectedProductInfos;

    private static LiveSelectedProductInfo mInstance = new LiveSelectedProductInfo();



    public LiveSelectedProductInfo() {
    }

    /**
     * Recreates the instance lazily when reset left it null; the constructor is public, so other
     * instances may also exist.
     */
    public static LiveSelectedProductInfo getInstance(){
        if (mInstance == null){
            mInstance = new LiveSelectedProductInfo();
        } return mInstance;
    }

    /**
     * Only clears the static reference; objects already fetched keep their old sets and lists.
     */
    public static void reset(){
        mInstance = null;
    }

    public Set<String> getSelectedProductIds() {
        return selectedProductIds;
    }

    public List<ProductListItemBean> getSelectedProductInfos() {
        return selectedProductInfos;
    }

    public void setSelectedProductIds(Set<String> selectedProductIds) {
        this.selectedProductIds = selectedProductIds;
    }

    public void setSelectedProductInfos(List<ProductListItemBean> selectedProductInfos) {
        this.selectedProductInfos = selectedProductInfos;
    }
}
