/*
 * Holds a single integer total, sTotal, with its getter and setter.
 */
package com.mideren.bnyh.app.bean;

public class MessageNumberBean {

    /**
     * sTotal : 111
     */

    private int sTotal;

    public int getSTotal() {
        return sTotal;
    }

    public void setSTotal(int sTotal) {
        this.sTotal = sTotal;
    }
}
