/*
 * Carries one page of house listings: a list of summary rows plus a total, with nothing but
 * getters and setters. It holds no state beyond what is set on it and does no parsing or checking.
 * Every value, counts and money included, is kept as text, so a caller that sorts, sums or
 * compares them must parse first and handle null or non-numeric text itself.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

public class HouseBean {
    /**
     * Null until set, so callers that iterate it need their own null check.
     */
    private List<ListBean> list;
    /**
     * Kept as a String, not a number, and separate from list, so list.size() and total can differ
     * when only one page is held.
     */
    private String total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One row of the listing: a flat holder with no link to the nested classes of HouseDetailBean.
     */
    public static class ListBean {
        private String id;
        /**
         * type holds the raw code and typeName its display text; the two are set separately and
         * nothing here keeps them in step.
         */
        private String type;
        private String typeName;
        private String cover;
        private String title;
        /**
         * Stored as given text, with no unit or numeric form attached.
         */
        private String distance;
        private String address;
        private String rooms;
        private String area;
        private String createAt;
        private String viewNum;
        /**
         * price and rent both exist on every row; which one a row fills is up to whoever sets
         * them.
         */
        private String price;
        private String rent;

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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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
    }
}
