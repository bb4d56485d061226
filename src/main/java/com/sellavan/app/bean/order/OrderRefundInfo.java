/*
 * Serializable pair of int refund flags held inside OrderDetailBean; an unset flag reads as 0, and
 * nothing here relates the two flags to each other.
 */
package com.sellavan.app.bean.order;

import java.io.Serializable;

public class OrderRefundInfo implements Serializable{

    /**
     *  is_refunding 表示是否满足退货的时限条件 如果满足的话至少一件商品是可以退货的，界面上则受按钮可点击，不满足则都是灰色的按钮锁定。
     */
    private int is_refunding;

    /**
     *  can_refunding 更加详细表示每个商品是否可以退货。
     */
    private int can_refunding;

    public int getCan_refunding() {
        return can_refunding;
    }

    public int getIs_refunding() {
        return is_refunding;
    }

    public void setCan_refunding(int can_refunding) {
        this.can_refunding = can_refunding;
    }

    public void setIs_refunding(int is_refunding) {
        this.is_refunding = is_refunding;
    }
}
