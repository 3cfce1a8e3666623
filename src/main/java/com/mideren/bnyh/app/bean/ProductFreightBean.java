/*
 * Holds two String amounts, freight and deduct, exactly as given; no parsing or arithmetic happens
 * here, so callers must convert them.
 */
package com.mideren.bnyh.app.bean;

public class ProductFreightBean {
    private String freight;
    private String deduct;

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }
}
