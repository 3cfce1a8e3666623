/*
 * Pairs the session token with a UserInfoBean; both stay null until set, so the token can be
 * present without user details.
 */
package com.mideren.bnyh.app.bean;

/**
 * The session that a login returns.
 */
public class LoginBean {
    private String token;
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
