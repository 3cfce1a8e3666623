/*
 * Can be made empty and filled by setters, leaving both fields null until then, or built in one
 * step with the two-argument constructor.
 */
package com.mideren.bnyh.app.bean;

/**
 * One choice of a bottom list: its id and text.
 */
public class Uniterming {
    private String id;
    private String name;

    public Uniterming() {
    }

    public Uniterming(String id, String name) {
        this.id = id;
        this.name = name;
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
}
