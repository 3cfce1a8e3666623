/*
 * Gson model of a list of saved house entries. Each row carries the house id, a numeric type with
 * its text form, and display fields such as cover, title, address, rooms and area. It also holds a
 * creation time, a view count, price and rent as strings, two further ids and a validity flag.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class CollectHouseBean {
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
        /**
         * type is an int, while type_str carries its text form from the JSON; this class does not
         * keep the two in step.
         */
        private int type;
        private String type_str;
        private String cover;
        private String title;
        /**
         * distance, area, viewNum, price and rent are strings, so format or parse them where they
         * are used.
         */
        private String distance;
        private String address;
        private String rooms;
        private String area;
        private String createAt;
        private String viewNum;
        private String price;
        private String rent;
        /**
         * collect_id and view_id are separate from id, so a row carries its own entry ids beside
         * the house id.
         */
        private String collect_id;
        private String view_id;
        /**
         * Gson maps this field by its name, so the JSON key is "isValid". The accessors isValid
         * and setValid describe a bean property named "valid", which matters to tools that map by
         * property name.
         */
        private boolean isValid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRooms() {
            return rooms;
        }

        public void setRooms(String rooms) {
            this.rooms = rooms;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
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
