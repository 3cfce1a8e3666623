/*
 * Gson model of a list of follow-up records: when each happened, who acted, the text written and
 * any images.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class FollowRecordBean {
    /**
     * null when the JSON has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String createAt;
        private String actionUser;
        private String description;
        /**
         * One string per image; null when the record has no images key, so check before showing a
         * gallery.
         */
        private List<String> images;

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getActionUser() {
            return actionUser;
        }

        public void setActionUser(String actionUser) {
            this.actionUser = actionUser;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
