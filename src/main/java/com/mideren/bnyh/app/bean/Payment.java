/*
 * Built either empty and filled through setters, or all at once by the three-argument constructor;
 * with the empty constructor check starts false and both Strings null.
 */
package com.mideren.bnyh.app.bean;

/**
 * A way to pay: its type, name and whether it is chosen.
 */
public class Payment {
    private String type;
    private String name;
    /**
     * No rule here keeps only one Payment checked in a group; each flag is set on its own.
     */
    private boolean check;

    public Payment() {
    }

    public Payment(String type, String name, boolean check) {
        this.type = type;
        this.name = name;
        this.check = check;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
