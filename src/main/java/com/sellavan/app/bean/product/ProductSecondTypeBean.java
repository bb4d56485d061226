/*
 * Serializable holder for six properties (ints, Strings and one boolean), each in a private field
 * behind a getter and setter that pass values through unchanged; ProductTypeBean extends it.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

public class ProductSecondTypeBean implements Serializable {
    /**
     * is_deleted is an int, not a boolean, and reads 0 until set.
     */
    private int is_deleted;
    /**
     * isSelected is read by isSelected() and written by setIsSelected(); it starts false and is
     * independent of the other fields.
     */
    private boolean isSelected;
    private String name;
    private int p_catalog_id;
    private int parent_id;
    private String pic;

    public int getIs_deleted() {
        return this.is_deleted;
    }

    public String getName() {
        return this.name;
    }

    public int getP_catalog_id() {
        return this.p_catalog_id;
    }

    public int getParent_id() {
        return this.parent_id;
    }

    public String getPic() {
        return this.pic;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_catalog_id(int p_catalog_id) {
        this.p_catalog_id = p_catalog_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
