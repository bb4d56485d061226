/*
 * Serializable data holder for one gallery entry with four string fields, each stored and returned
 * unchanged by a get/set pair.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductGalleryInfo implements Serializable {
    private String gallery_id;
    private String product_id;
    /**
     * sort_order is a String, so sorting entries by it without parsing puts "10" before "2".
     */
    private String sort_order;
    private String url;

    public String getGallery_id() {
        return gallery_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getUrl() {
        return url;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
