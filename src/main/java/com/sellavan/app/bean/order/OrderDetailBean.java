/*
 * Groups the parts of one order's detail: the goods lines, the order information, the refund flags
 * and the coupon. Each part is set and read on its own, so any of them can be null until its
 * setter runs.
 */
package com.sellavan.app.bean.order;

import java.util.List;

public class OrderDetailBean {

    /**
     * The setter keeps the caller's list object itself, so later changes to that list show through
     * the getter.
     */
    private List<OrderGoodBean> orderGoodBeanList;

    private OrderInfoBean orderInfoBean;

    private OrderRefundInfo orderRefundInfo;

    private OrderCouponBean orderCouponBean;

    public OrderCouponBean getOrderCouponBean() {
        return orderCouponBean;
    }

    public List<OrderGoodBean> getOrderGoodBeanList() {
        return orderGoodBeanList;
    }

    public OrderInfoBean getOrderInfoBean() {
        return orderInfoBean;
    }

    public OrderRefundInfo getOrderRefundInfo() {
        return orderRefundInfo;
    }

    public void setOrderCouponBean(OrderCouponBean orderCouponBean) {
        this.orderCouponBean = orderCouponBean;
    }

    public void setOrderGoodBeanList(List<OrderGoodBean> orderGoodBeanList) {
        this.orderGoodBeanList = orderGoodBeanList;
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }

    public void setOrderRefundInfo(OrderRefundInfo orderRefundInfo) {
        this.orderRefundInfo = orderRefundInfo;
    }
}
