/*
 * Serializable, read-only operation entry with an act id, an icon URL and a target URL.
 */
package com.sellavan.app.bean.home;

import java.io.Serializable;

public class OperationBean implements Serializable {
    private String act_id;
    private String icon_url;
    private String url;

    public String getAct_id() {
        return act_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getUrl() {
        return url;
    }
}
