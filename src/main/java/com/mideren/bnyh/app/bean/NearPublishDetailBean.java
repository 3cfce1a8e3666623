/*
 * Holds the detail of one published post: an InfoBean with its fields, the share data, and the
 * viewer's collect and praise state with a praise count. The share data reuses
 * SystemConfig.ShareConfigBean, and InfoBean's param reuses NearPublishType.ParamBean, so a post
 * detail carries the same name, content and option entries as a publish type. All accessors store
 * and return values unchanged, with no checks.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class NearPublishDetailBean {
    private InfoBean info;
    /**
     * Typed as SystemConfig.ShareConfigBean, so any change to that nested class changes what this
     * field holds.
     */
    private SystemConfig.ShareConfigBean share_info;
    /**
     * The boolean accessors are named isIsCollect and isIsPraise, with a doubled Is; renaming them
     * changes the bean property names derived from them.
     */
    private boolean isCollect;
    private boolean isPraise;
    /**
     * An int, so it defaults to 0 and can never be null, unlike the String counts in InfoBean such
     * as viewNum.
     */
    private int praise_num;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public SystemConfig.ShareConfigBean getShare_info() {
        return share_info;
    }

    public void setShare_info(SystemConfig.ShareConfigBean share_info) {
        this.share_info = share_info;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isIsPraise() {
        return isPraise;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public static class InfoBean {
        private String id;
        /**
         * Spelled isTop here while NearInfoBean.ListBean uses is_top; the two are separate names
         * and do not map onto each other.
         */
        private String isTop;
        private String title;
        private String portrait;
        private String nickname;
        /**
         * Held as text, so it must be parsed before any arithmetic, and a null or non-numeric
         * value makes that parse fail.
         */
        private String viewNum;
        private String createAt;
        private String address;
        /**
         * Each entry is a NearPublishType.ParamBean holding a name, a content and a list of
         * options.
         */
        private List<NearPublishType.ParamBean> param;
        /**
         * Unlike the single content String in NearInfoBean.ListBean, the body here is a list of
         * InfoDetailBean entries.
         */
        private List<InfoDetailBean> content;
        private String mobile;
        /**
         * Both coordinates are kept as Strings, so no range check or number parsing happens here.
         */
        private String latitude;
        private String longitude;
        /**
         * category_id and category are set independently; nothing here keeps the id and its name
         * consistent.
         */
        private String category_id;
        private String category;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<NearPublishType.ParamBean> getParam() {
            return param;
        }

        public void setParam(List<NearPublishType.ParamBean> param) {
            this.param = param;
        }

        public List<InfoDetailBean> getContent() {
            return content;
        }

        public void setContent(List<InfoDetailBean> content) {
            this.content = content;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
