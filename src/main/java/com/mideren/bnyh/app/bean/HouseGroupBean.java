/*
 * Holds one area group's listing statistics and map position as returned by the server, with plain
 * accessors, plus getKey, which picks a parameter name from tag_level. Counts, prices, ids and
 * coordinates are all kept as strings, so callers parse them when they need numbers.
 */
package com.mideren.bnyh.app.bean;

public class HouseGroupBean {

    /**
     * count_source : 44
     * avg_price : 5997
     * avg_rent : 0.00
     * tag_id : 6
     * tag_name : 士林
     * tag_level : 1
     * tag_latitude : 25.093649747727
     * tag_longitude : 121.52733062961
     */

    private String count_source;
    private String avg_price;
    private String avg_rent;
    private String tag_id;
    private String tag_name;
    /**
     * The only int field; getKey reads it, and it is 0 until set, which getKey treats like level
     * 1.
     */
    private int tag_level;
    private String tag_latitude;
    private String tag_longitude;

    /**
     * Levels 1, 2 and 3 each map to their own key string; any other level, including 0 and
     * negative values, falls to the default branch and gets the level-1 key. For example a group
     * with tag_level 3 yields villageId, and one with tag_level 7 yields level1.
     */
    public String getKey() {
        switch (tag_level) {
            case 1: {
                return "level1";
            }
            case 2: {
                return "leve2";
            }
            case 3: {
                return "villageId";
            }
            default: {
                return "level1";
            }
        }
    }

    public String getCount_source() {
        return count_source;
    }

    public void setCount_source(String count_source) {
        this.count_source = count_source;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public String getAvg_rent() {
        return avg_rent;
    }

    public void setAvg_rent(String avg_rent) {
        this.avg_rent = avg_rent;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getTag_level() {
        return tag_level;
    }

    public void setTag_level(int tag_level) {
        this.tag_level = tag_level;
    }

    public String getTag_latitude() {
        return tag_latitude;
    }

    public void setTag_latitude(String tag_latitude) {
        this.tag_latitude = tag_latitude;
    }

    public String getTag_longitude() {
        return tag_longitude;
    }

    public void setTag_longitude(String tag_longitude) {
        this.tag_longitude = tag_longitude;
    }
}
