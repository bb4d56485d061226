/*
 * Plain holder for an int icon id and two String texts, each in a private field behind a getter
 * and setter that store and return the value unchanged; unlike most of its neighbours it does not
 * implement Serializable.
 */
package com.sellavan.app.bean.product;

public class ProductServerTipsBean {
    private int iconId;
    private String tipsContent;
    private String tipsTitle;

    public int getIconId() {
        return this.iconId;
    }

    public String getTipsContent() {
        return this.tipsContent;
    }

    public String getTipsTitle() {
        return this.tipsTitle;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }
}
