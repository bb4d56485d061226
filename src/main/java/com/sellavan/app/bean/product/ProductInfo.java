/*
 * Base product fields, extended by CollectBean: id, name, figure image, cover price and discount.
 * The price and discount are Strings, so callers parse them before computing with them.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    private String product_id;
    private String name;
    private String figure;
    private String cover_price;
    private String discount;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getFigure() {
        return figure;
    }

    public String getCover_price() {
        return cover_price;
    }

    public String getDiscount() {
        return discount;
    }
}
