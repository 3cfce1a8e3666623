/*
 * Serializable holder for one city site's id, name and status, all strings.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * A city site; status "1" is opened, "2" not yet.
 */
public class CitySite implements Serializable {
    private String id;
    private String name;
    /**
     * Compared as text, so "1" matches and a number 1 does not; other values pass through
     * unchecked.
     */
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
