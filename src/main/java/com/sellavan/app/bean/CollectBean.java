package com.sellavan.app.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
    private String product_id;
    private String name;
    private String figure;
    private String cover_price;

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
}
