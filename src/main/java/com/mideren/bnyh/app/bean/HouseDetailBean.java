/*
 * Gathers what one house page shows: the listing itself in SourceBean, the posting user, the
 * manager, share settings and whether the current viewer has collected it. The outer class only
 * links these parts, and each nested type is a plain holder with no logic. Any part may be null
 * when not set, so a screen reading getManager().getMobile() must check the outer getter first.
 * Most values, coordinates and money included, are text that callers parse themselves.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class HouseDetailBean {
    private SourceBean source;
    private UserBean user;
    private ManagerBean manager;
    /**
     * Its type comes from SystemConfig and is reused here as is; nothing in this class reads its
     * contents.
     */
    private SystemConfig.ShareConfigBean share_info;
    /**
     * A primitive, so it reads false until set. The accessors are named isIsCollect and
     * setIsCollect, and any code that finds accessors by name has to match those names.
     */
    private boolean isCollect;

    public SourceBean getSource() {
        return source;
    }

    public void setSource(SourceBean source) {
        this.source = source;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public ManagerBean getManager() {
        return manager;
    }

    public void setManager(ManagerBean manager) {
        this.manager = manager;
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

    /**
     * The listing body; it shares only some fields with HouseBean.ListBean, and nothing here
     * copies values between the two.
     */
    public static class SourceBean {
        /**
         * Images come grouped: each ImagesBean pairs a tag with its own list of picture strings,
         * so showing every picture means walking both levels, e.g. two groups of 3 and 2 give 5
         * pictures.
         */
        private List<ImagesBean> images;
        private String id;
        private String title;
        private String price;
        private String rent;
        /**
         * Room details are held in one string here, unlike the separate rooms field in
         * HouseBean.ListBean.
         */
        private String room_info;
        private String area;
        private String mortgage;
        private String floorName;
        private String orientation;
        private String renovation;
        private String name;
        /**
         * One string per facility; it may be null or empty, and no default is set here.
         */
        private List<String> facility;
        private String address;
        /**
         * Holds text, not a SourceBean, despite sharing its name with the outer field.
         */
        private String source;
        /**
         * Coordinates are text; using them as a map position needs parsing to double, which throws
         * on null or non-numeric text.
         */
        private String latitude;
        private String longitude;
        private String description;

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }

        public String getRoom_info() {
            return room_info;
        }

        public void setRoom_info(String room_info) {
            this.room_info = room_info;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMortgage() {
            return mortgage;
        }

        public void setMortgage(String mortgage) {
            this.mortgage = mortgage;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getRenovation() {
            return renovation;
        }

        public void setRenovation(String renovation) {
            this.renovation = renovation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getFacility() {
            return facility;
        }

        public void setFacility(List<String> facility) {
            this.facility = facility;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * tag labels the group, and images holds that group's picture strings in order.
         */
        public static class ImagesBean {
            private String tag;
            private List<String> images;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }

    /**
     * The person who posted the listing; has the same mobile and portrait as ManagerBean but
     * carries a nickname.
     */
    public static class UserBean {
        private String mobile;
        private String portrait;
        private String nickname;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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
    }

    /**
     * The same shape as UserBean except for name in place of nickname, so converting between the
     * two has to map that field by hand.
     */
    public static class ManagerBean {
        private String mobile;
        private String portrait;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
