/*
 * Extends HomeZiziBean with a second name and oper_no pair, so one instance carries two entries
 * side by side.
 */
package com.sellavan.app.bean.home;

public class HomeZiziBeans extends HomeZiziBean {

    private String name2; // 群资类型

    private String oper_no2; // 直播id


    public String getName2() {
        return name2;
    }

    public String getOper_no2() {
        return oper_no2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setOper_no2(String oper_no2) {
        this.oper_no2 = oper_no2;
    }
}
