/*
 * Adds a points value, kept as a String, to the user fields of CommUserBean.
 */
package com.sellavan.app.bean.live;

import com.sellavan.app.bean.community.CommUserBean;

public class RewardInfoBean extends CommUserBean {
    private String points;

    public String getPoints() {
        return points;
    }
}
