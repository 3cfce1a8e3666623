/*
 * Both code and money stay Strings passed through unchanged, so money must be parsed by whoever
 * needs it as a number, and either is null until set.
 */
package com.mideren.bnyh.app.bean;

/**
 * An order to pay: its code and the amount.
 */
public class RechargeResultBean {
    private String code;
    private String money;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
