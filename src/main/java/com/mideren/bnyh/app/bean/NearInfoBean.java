/*
 * Holds one page of nearby posts as a list of ListBean rows, each carrying the post's text,
 * author, creation time, distance and ids as Strings plus one boolean flag. Values go in through
 * setters and come out through getters unchanged. Nothing here parses, checks or derives a value,
 * so list stays null until setList runs and every String may be null.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class NearInfoBean {
    /**
     * Null until setList runs; no empty list is made here, so a reader of getList must allow for
     * null as well as empty.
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
        /**
         * is_top is kept as a String, so any test of it compares text rather than reading a
         * boolean.
         */
        private String is_top;
        private String title;
        private String content;
        private String portrait;
        private String nickname;
        private String createAt;
        private String distance;
        /**
         * view_id and collect_id are stored apart from id; nothing here links them or checks that
         * they agree.
         */
        private String view_id;
        private String collect_id;
        /**
         * Starts false and changes only through setValid; the accessor pair is isValid and
         * setValid, not getIsValid.
         */
        private boolean isValid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getView_id() {
            return view_id;
        }

        public void setView_id(String view_id) {
            this.view_id = view_id;
        }

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean isValid) {
            this.isValid = isValid;
        }
    }
}
