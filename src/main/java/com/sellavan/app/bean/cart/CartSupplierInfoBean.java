/*
 * Serializable supplier entry with a code and a name, both exposed only through getters.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class CartSupplierInfoBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
