/*
 * Gson fills the private fields from the order JSON by their names, and the getters hand them to
 * WxPay.start.
 */
package com.mideren.bnyh.app.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat payment order that the education back end's "buy" made.
 */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so the JSON key is mapped to packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
