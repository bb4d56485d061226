/*
 * Read-only brand header with code, name, logo and product count. The count is kept as a String,
 * so callers must parse it before doing arithmetic.
 */
package com.sellavan.app.bean.good;

import java.io.Serializable;

public class GoodBrandTitleBean implements Serializable {
    private String code;
    private String name;
    private String logo;
    private String product_counts;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getProduct_counts() {
        return product_counts;
    }
}
