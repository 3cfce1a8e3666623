/*
 * Holds a list of nearby service entries, each with a title, a url, a recommend value and an icon,
 * all Strings that the accessors pass through unchanged; list is null until set.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class NearServiceBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String title;
        private String url;
        /**
         * recommend is a String, not a boolean, so any test of it compares text.
         */
        private String recommend;
        private String icon;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
