/*
 * Holds one page of notices as a list of ListBean rows, each with an id, title, a list of icon
 * strings, view count, creation time, source, collect and view ids, and one boolean flag.
 * Accessors pass values through unchanged; list and each icon list stay null until set.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class NoticeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        /**
         * A list rather than the single portrait String of NearInfoBean.ListBean, so a notice can
         * carry zero, one or several icon strings.
         */
        private List<String> icon;
        /**
         * View count held as text; parse it before any counting, and expect null before it is set.
         */
        private String viewNum;
        private String createAt;
        private String source;
        private String collect_id;
        private String view_id;
        /**
         * Defaults to false and changes only through setValid; the accessors are isValid and
         * setValid.
         */
        private boolean isValid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getIcon() {
            return icon;
        }

        public void setIcon(List<String> icon) {
            this.icon = icon;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getView_id() {
            return view_id;
        }

        public void setView_id(String view_id) {
            this.view_id = view_id;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean isValid) {
            this.isValid = isValid;
        }
    }
}
