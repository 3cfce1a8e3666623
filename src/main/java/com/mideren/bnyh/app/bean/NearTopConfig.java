package com.mideren.bnyh.app.bean;

public class NearTopConfig {
    private String id;
    private String title;
    private String useBegin;
    private String price;
    private boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUseBegin() {
        return useBegin;
    }

    public void setUseBegin(String useBegin) {
        this.useBegin = useBegin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
