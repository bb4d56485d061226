/*
 * Serializable holder for a String attr, an int id and a selection flag, each behind a plain
 * getter and setter; the flag starts false, is read through isSelected() and is written through
 * setIsSelected().
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductStyle implements Serializable {
    private String attr;
    private int id;
    private boolean isSelected;

    public String getAttr() {
        return this.attr;
    }

    public int getId() {
        return this.id;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
