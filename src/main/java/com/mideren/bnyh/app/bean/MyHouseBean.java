/*
 * Holds the current user's own house entries. The wrapper is a plain list holder, while each
 * ListBean is Serializable, so a single entry can be passed on by serialization. An entry pairs
 * raw codes with display text for type and status, carries a status description and a reason, and
 * flattens the manager into four fields instead of a nested object. Every field is text and may be
 * null.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

public class MyHouseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * id is the entry's own id, while house_id further down is a separate field; the two are
         * set independently and need not match.
         */
        private String id;
        private String type;
        /**
         * type_str is the display text for type, as status_str and status_desc are for status;
         * none of them is derived from the code here.
         */
        private String type_str;
        private String title;
        private String status;
        private String status_str;
        private String status_desc;
        private String description;
        /**
         * Manager data is flat here, unlike HouseDetailBean, which uses a ManagerBean, so moving
         * between the two means copying field by field.
         */
        private String manager_id;
        private String manager_name;
        private String manager_portrait;
        private String manager_mobile;
        /**
         * Sits beside status_desc, but nothing here fills it from status, so it holds whatever was
         * set.
         */
        private String reason;
        private String house_id;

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

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getManager_id() {
            return manager_id;
        }

        public void setManager_id(String manager_id) {
            this.manager_id = manager_id;
        }

        public String getManager_name() {
            return manager_name;
        }

        public void setManager_name(String manager_name) {
            this.manager_name = manager_name;
        }

        public String getManager_portrait() {
            return manager_portrait;
        }

        public void setManager_portrait(String manager_portrait) {
            this.manager_portrait = manager_portrait;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }

        public void setManager_mobile(String manager_mobile) {
            this.manager_mobile = manager_mobile;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }
    }
}
