package com.mideren.bnyh.app.bean;

public class IntegralOrderBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
