/*
 * Serializable carrier entry with an id and a name, both read through getters. The class never
 * assigns either field.
 */
package com.sellavan.app.bean.cart;

import java.io.Serializable;

public class AcountCarrierInfoBean implements Serializable {
    private String carrier_id;
    private String carrier_name;

    public String getCarrier_id() {
        return carrier_id;
    }

    public String getCarrier_name() {
        return carrier_name;
    }
}
