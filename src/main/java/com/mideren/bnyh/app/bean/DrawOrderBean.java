/*
 * Gson model of a list of draw records, each with a creation time, an apply type, an amount and a
 * status, all as strings.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class DrawOrderBean {
    /**
     * null when the JSON has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * create_at and apply_type keep the JSON's underscored names, since no annotation renames
         * them.
         */
        private String create_at;
        private String apply_type;
        /**
         * money is a string, so totals need parsing first.
         */
        private String money;
        private String status;

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
