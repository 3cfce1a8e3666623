/*
 * The two-argument constructor fills id and value but leaves searchKey null, so setSearchKey must
 * be called separately when a search text is needed; the class is Serializable.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * An id and its text; searchKey is the text a search was made with.
 */
public class Value implements Serializable {
    private String id;
    private String value;
    /**
     * Independent of value; the two can differ for the same item.
     */
    private String searchKey;

    public Value() {
    }

    public Value(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
