/*
 * Serializable, read-only brand entry holding a supplier code, a name and a logo. Each field is
 * exposed through a getter and has no setter.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class ReBrandBean implements Serializable {
    private String supplier_code;
    private String name;
    private String logo;

    public String getSupplier_code() {
        return supplier_code;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
