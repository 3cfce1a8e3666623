/*
 * Serializable, so the advert can be written with Java serialization and read back; all three
 * fields are Strings returned exactly as stored.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;

/**
 * The start-up advert: its image, what a tap opens (type) and the target (param).
 */
public class SplashAddBean implements Serializable {
    private String icon;
    /**
     * Held as text, so any choice made on it compares strings.
     */
    private String type;
    private String param;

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
}
