/*
 * Banner entry fully built by its constructor from two int codes (option and type), a value string
 * and an image. All four are read through getters and have no setters, so a banner cannot change
 * after creation.
 */
package com.sellavan.app.bean.home;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private int option;
    private int type;
    private String value;
    private String image;

    public BannerBean(int option, int type, String value, String image) {
        this.option = option;
        this.type = type;
        this.value = value;
        this.image = image;
    }

    public int getOption() {
        return option;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getImage() {
        return image;
    }
}
