/*
 * A picker entry made of a display label and a value, both strings.
 */
package com.mideren.bnyh.app.bean;

/**
 * A province, city or district of the area picker.
 */
public class AreaBean {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
