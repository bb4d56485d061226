/*
 * Serializable tag entry with an id and a name, read through getters only.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductTagBean implements Serializable {
    private String tag_id;
    private String name;

    public String getTag_id() {
        return tag_id;
    }

    public String getName() {
        return name;
    }
}
