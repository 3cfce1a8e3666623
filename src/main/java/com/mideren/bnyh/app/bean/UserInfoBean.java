/*
 * Serializable, so the whole account can be written with Java serialization. Every field is a
 * String except authStatus, which is an int. Accessors pass values through unchanged with no
 * checks, so amounts such as balance and integral must be parsed by callers and may be null.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * The user's account as user/getMyInfo returns it.
 */
public class UserInfoBean implements Serializable {
    private String id;
    private String mobile;
    private String portrait;
    private String nickname;
    /**
     * gender and gender_str are set separately; nothing here keeps the text form in line with
     * gender.
     */
    private String gender;
    private String gender_str;
    /** 1 none, 2 personal passed, 3 failed, 4 company passed */
    private int authStatus;
    /**
     * Stored apart from authStatus; setting one never changes the other.
     */
    private String authStatusValues;
    private String type;
    private String recommendCode;
    /**
     * balance, cashCoupon and total_balance are three independent Strings; nothing here computes
     * total_balance from the others.
     */
    private String balance;
    private String cashCoupon;
    private String total_balance;
    /**
     * Points held as text, like integral in SystemConfig.RechargeBean.
     */
    private String integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender_str() {
        return gender_str;
    }

    public void setGender_str(String gender_str) {
        this.gender_str = gender_str;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    /**
     * Any int is accepted; values outside the codes listed on the field are not rejected here.
     */
    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthStatusValues() {
        return authStatusValues;
    }

    public void setAuthStatusValues(String authStatusValues) {
        this.authStatusValues = authStatusValues;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCashCoupon() {
        return cashCoupon;
    }

    public void setCashCoupon(String cashCoupon) {
        this.cashCoupon = cashCoupon;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
