/*
 * Holds a list of stores, each with id, name, address and distance as Strings. Only ListBean is
 * Serializable while StoreBean itself is not, so a single store can be written with Java
 * serialization but the wrapper cannot.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

public class StoreBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String name;
        private String address;
        /**
         * Kept as the String received; no unit or numeric form is enforced here.
         */
        private String distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
