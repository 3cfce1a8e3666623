/*
 * Gson model of a list of submitted house entries. Each has an id, type and title, a user status
 * with a text form, a description, a close type and a check remark, all strings.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class FreeHouseBean {
    /**
     * null when the response lacks the list key, so callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String type;
        private String title;
        /**
         * The JSON supplies both the status code and its _str text, and this class does not keep
         * them in step. Compare on user_status, since the text form can differ from the code.
         */
        private String user_status;
        private String user_status_str;
        private String description;
        /**
         * close_type and check_remark keep underscored JSON names; either is null when the JSON
         * omits it.
         */
        private String close_type;
        private String check_remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getUser_status_str() {
            return user_status_str;
        }

        public void setUser_status_str(String user_status_str) {
            this.user_status_str = user_status_str;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getClose_type() {
            return close_type;
        }

        public void setClose_type(String close_type) {
            this.close_type = close_type;
        }

        public String getCheck_remark() {
            return check_remark;
        }

        public void setCheck_remark(String check_remark) {
            this.check_remark = check_remark;
        }
    }
}
