/*
 * Serializable data holder for one promotion entry with an int id and type, link and text fields,
 * a supplier code and a start and end time. Each field passes through its get/set pair unchanged.
 */
package com.sellavan.app.bean.product;

import java.io.Serializable;

/**
 * 全场满送满减,单品满送满减活动
 */
public class FullCutFreeInfoBean implements Serializable {
    /**
     * end_time and start_time are primitive longs and fullcutfree_id and type are ints, so all
     * four read 0 until set, while the strings read null.
     */
    private long end_time;
    private int fullcutfree_id;
    private String href;
    private String info;
    private String introduction;
    private String name;
    private long start_time;
    private String supplier_code;

    public long getEnd_time() {
        return end_time;
    }

    public int getFullcutfree_id() {
        return fullcutfree_id;
    }

    public String getHref() {
        return href;
    }

    public String getInfo() {
        return info;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public int getType() {
        return type;
    }

    /**
     * type is declared after its getter, but Java resolves fields by class scope rather than by
     * position, so getType works whatever the order.
     */
    private int type;
    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFullcutfree_id(int fullcutfree_id) {
        this.fullcutfree_id = fullcutfree_id;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
