/*
 * Holds the option lists a house filter screen offers, one list per criterion. The outer class
 * only groups them and is not Serializable, while each entry type is, so single entries or
 * sublists can be serialized on their own. Three entry shapes are used: Type for id–name pairs,
 * Level for a tree of nodes that can be ticked, and Value for name–value pairs shared by the
 * remaining criteria. Any list may be null until set.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The house filters and options.
 */
public class HouseSelectOption {
    /**
     * category uses Type, while the field named type further down uses Value; they are separate
     * lists.
     */
    private List<Type> category;
    private List<Level> level;
    /**
     * houseAmount and houseRent both hold Value entries and are kept as separate lists.
     */
    private List<Value> houseAmount;
    private List<Value> houseRent;
    private List<Value> rooms;
    private List<Value> houseArea;
    private List<Value> aspect;
    private List<Value> type;

    public List<Type> getCategory() {
        return category;
    }

    public void setCategory(List<Type> category) {
        this.category = category;
    }

    public List<Level> getLevel() {
        return level;
    }

    public void setLevel(List<Level> level) {
        this.level = level;
    }

    public List<Value> getHouseAmount() {
        return houseAmount;
    }

    public void setHouseAmount(List<Value> houseAmount) {
        this.houseAmount = houseAmount;
    }

    public List<Value> getHouseRent() {
        return houseRent;
    }

    public void setHouseRent(List<Value> houseRent) {
        this.houseRent = houseRent;
    }

    public List<Value> getRooms() {
        return rooms;
    }

    public void setRooms(List<Value> rooms) {
        this.rooms = rooms;
    }

    public List<Value> getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(List<Value> houseArea) {
        this.houseArea = houseArea;
    }

    public List<Value> getAspect() {
        return aspect;
    }

    public void setAspect(List<Value> aspect) {
        this.aspect = aspect;
    }

    public List<Value> getType() {
        return type;
    }

    public void setType(List<Value> type) {
        this.type = type;
    }

    public static class Type implements Serializable {
        private String id;
        private String name;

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
    }

    /**
     * A node that can hold children of its own, so levels nest to any depth. value and label are
     * stored apart from id and name and need not match them, except in entries built by the
     * two-argument constructor.
     */
    public static class Level implements Serializable {
        private String id;
        private String name;
        private String value;
        private String label;
        private String latitude;
        private String longitude;
        /**
         * Selection state lives on each node, so ticking a parent does not tick its children
         * unless the caller walks children itself.
         */
        private boolean isCheck;
        /**
         * Declared as ArrayList, a Serializable type, so a node serializes together with its whole
         * subtree; it is null unless set.
         */
        private ArrayList<Level> children;

        /**
         * Leaves every field null and isCheck false, so the object is filled through the setters.
         */
        public Level() {
        }

        /** The lists' own entry ("不限"): its value and label are its id and name, with no place. */
        public Level(String id, String name) {
            this.id = id;
            this.name = name;
            this.value = id;
            this.label = name;
            // Uses empty strings rather than null, so reading the coordinates of such an entry
            // never returns null, though parsing them as numbers fails.
            this.latitude = "";
            this.longitude = "";
        }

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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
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

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public ArrayList<Level> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<Level> children) {
            this.children = children;
        }
    }

    /**
     * One selectable choice: name and value are both text and are set independently.
     */
    public static class Value implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
