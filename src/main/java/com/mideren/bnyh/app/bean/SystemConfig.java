/*
 * Groups the share settings, a share QR code string and two lists of recharge options, one for
 * balance and one for integral. ShareConfigBean and RechargeBean are Serializable but SystemConfig
 * is not, so only the nested parts can be written with Java serialization. ShareConfigBean is also
 * the type of NearPublishDetailBean's share_info, so changes here reach that class.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The app's system configuration.
 */
public class SystemConfig {
    private ShareConfigBean shareConfig;
    private String shareQrcode;
    /**
     * Both lists share the RechargeBean type, so the same money and integral pair describes
     * balance and integral options alike.
     */
    private List<RechargeBean> balanceRecharge;
    private List<RechargeBean> integralRechargeConfig;

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public String getShareQrcode() {
        return shareQrcode;
    }

    public void setShareQrcode(String shareQrcode) {
        this.shareQrcode = shareQrcode;
    }

    public List<RechargeBean> getBalanceRecharge() {
        return balanceRecharge;
    }

    public void setBalanceRecharge(List<RechargeBean> balanceRecharge) {
        this.balanceRecharge = balanceRecharge;
    }

    public List<RechargeBean> getIntegralRechargeConfig() {
        return integralRechargeConfig;
    }

    public void setIntegralRechargeConfig(List<RechargeBean> integralRechargeConfig) {
        this.integralRechargeConfig = integralRechargeConfig;
    }

    public static class ShareConfigBean implements Serializable {
        private String url;
        private String title;
        /**
         * The field and its accessors are all spelled decription; changing the spelling alters the
         * bean property name.
         */
        private String decription;
        private String icon;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDecription() {
            return decription;
        }

        public void setDecription(String decription) {
            this.decription = decription;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * One recharge option: what is paid and the points it buys.
     */
    public static class RechargeBean implements Serializable {
        /**
         * money and integral are Strings; nothing here checks that they are numbers or relates one
         * to the other.
         */
        private String money;
        private String integral;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
