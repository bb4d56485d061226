/*
 * Holds a name and an oper_no, both Strings set through setters. HomeZiziBeans extends it with a
 * second pair.
 */
package com.sellavan.app.bean.home;

import java.io.Serializable;

public class HomeZiziBean implements Serializable {
    private String name;      // 资资类型

    private String oper_no;   // 视频id

    public String getName() {
        return name;
    }

    public String getOper_no() {
        return oper_no;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setOper_no(String oper_no) {
        this.oper_no = oper_no;
    }
}
