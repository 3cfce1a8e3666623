/*
 * Holds the current user's own posts as a list of rows with plain accessors. Each row has a
 * category, title, content, view count, creation time, a window given by use_begin and use_end,
 * and several flags. The flags are mixed: isCan_set_top is a boolean, while is_top and is_reward
 * are text, so each must be tested in its own way.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class MyNearInfoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String category_id;
        /**
         * A primitive boolean, false until set. Its accessors are isCan_set_top and
         * setCan_set_top, so the setter drops the "is" from the field name.
         */
        private boolean isCan_set_top;
        private String is_top;
        /**
         * Both ends are text, so compare them as times only after parsing.
         */
        private String use_begin;
        private String use_end;
        private String title;
        private String content;
        /**
         * Text, like the field of the same name in HouseBean.ListBean, so counting or sorting by
         * it needs a parse.
         */
        private String viewNum;
        private String createAt;
        private String is_reward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public boolean isCan_set_top() {
            return isCan_set_top;
        }

        public void setCan_set_top(boolean isCan_set_top) {
            this.isCan_set_top = isCan_set_top;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getUse_begin() {
            return use_begin;
        }

        public void setUse_begin(String use_begin) {
            this.use_begin = use_begin;
        }

        public String getUse_end() {
            return use_end;
        }

        public void setUse_end(String use_end) {
            this.use_end = use_end;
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

        public String getIs_reward() {
            return is_reward;
        }

        public void setIs_reward(String is_reward) {
            this.is_reward = is_reward;
        }
    }
}
