/*
 * Gson model of the delivery address response: a status, a message and a list of address rows.
 * Each row carries a default flag, text, address, consignee and phone, plus deduct, freight and
 * state values.
 */
package com.mideren.bnyh.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's delivery addresses from the education back end.
 */
public class AddressBean {
    /**
     * status and msg form the response envelope; d is null when the JSON has no such key.
     */
    private int status;
    private String msg;
    private List<DBean> d;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * The JSON key is "default", a Java keyword, so the field takes another name and this
         * annotation maps the key to it.
         */
        @SerializedName("default")
        private int defaultX;
        private String text;
        private String address;
        private String consignee;
        private String phone;
        /**
         * deduct and freight are strings, so any arithmetic on them must parse them first.
         */
        private String deduct;
        private String freight;
        private int state;

        /**
         * Declared because the other constructor exists, so rows can still be built empty and
         * filled through the setters.
         */
        public DBean() {
        }

        /**
         * Builds a row carrying only state, freight and deduct; every other field stays null or 0.
         */
        public DBean(int state, String freight, String deduct) {
            this.state = state;
            this.freight = freight;
            this.deduct = deduct;
        }

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeduct() {
            return deduct;
        }

        public void setDeduct(String deduct) {
            this.deduct = deduct;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
