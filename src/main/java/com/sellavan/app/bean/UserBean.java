/*
 * Serializable, read-only user profile with username, email, qq, phone and avatar. Each field has
 * a getter and no setter, so nothing in the class assigns them.
 */
package com.sellavan.app.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String username;
    private String email;
    private String qq;
    private String phone;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
