/*
 * Holds one block of a post as a type code with text, path and cover fields. Nothing ties the
 * fields to the type, so readers must choose which fields to use based on the type. Serializable,
 * so whole blocks can be passed on that way.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * One block of a nearby post: type 1 text, 2 image, 3 video.
 */
public class InfoDetailBean implements Serializable {
    private int type;
    private String text;
    private String path;
    private String cover;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
