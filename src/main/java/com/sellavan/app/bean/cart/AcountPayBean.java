/*
 * Payment-method entry whose id and name are read-only. The selection flag is its only mutable
 * state, read through isSelected and changed through setIsSelected.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class AcountPayBean implements Serializable {
    private String pay_type_id;
    private String name;
    private boolean isSelected;

    public String getPay_type_id() {
        return pay_type_id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
