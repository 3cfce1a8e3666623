/*
 * Serializable, so a banner can be stored or passed between components as one object.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * One banner: image, type (2 web, 3 notice, 4 nearby, 5/6 house, 7-9 education) and its target.
 */
public class BannerBean implements Serializable {
    private String icon;
    /**
     * type is a string, so compare it with "2" and not the number 2. param holds the target that
     * goes with that type.
     */
    private String type;
    private String param;
    /**
     * position is also text and is not parsed here.
     */
    private String position;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
