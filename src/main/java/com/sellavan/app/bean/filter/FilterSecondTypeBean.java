/*
 * Id and name pair for a filter type, set only through the constructor.
 */
package com.sellavan.app.bean.filter;

import java.io.Serializable;

public class FilterSecondTypeBean implements Serializable {
    private int id;
    private String name;

    public FilterSecondTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
