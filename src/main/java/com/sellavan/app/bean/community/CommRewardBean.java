/*
 * Pairs a list of RewardInfoBean with an int total; nothing ties total to the list size, and the
 * setter stores the given list reference without copying.
 */
package com.sellavan.app.bean.community;

import com.sellavan.app.bean.live.RewardInfoBean;

import java.io.Serializable;
import java.util.List;

public class CommRewardBean implements Serializable {
    private List<RewardInfoBean> list;
    private int total;

    public List<RewardInfoBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<RewardInfoBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
