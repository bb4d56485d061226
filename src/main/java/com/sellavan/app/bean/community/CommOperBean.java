/*
 * Serializable, read-only operation entry holding a name, a subtitle, an icon URL and a target
 * URL. Each has a getter and no setter.
 */
package com.sellavan.app.bean.community;

import java.io.Serializable;

public class CommOperBean implements Serializable {
    private String name;
    private String subtitle;
    private String icon_url;
    private String url;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getUrl() {
        return url;
    }
}
