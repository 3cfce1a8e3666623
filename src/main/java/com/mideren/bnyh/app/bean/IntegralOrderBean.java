/*
 * Holds one order as text fields with plain accessors: a snapshot of the product, the quantity and
 * total, the contact details and the order state. No field here is computed from another, so
 * totalIntegral is whatever was set and is never checked against productIntegral times number.
 */
package com.mideren.bnyh.app.bean;

/**
 * An order of the points mall.
 */
public class IntegralOrderBean {
    private String id;
    private String code;
    /**
     * status carries the raw code and status_str its display text; the two are set separately, and
     * nothing here keeps them in step.
     */
    private String status;
    private String status_str;
    private String productIcon;
    private String productName;
    private String productIntegral;
    /**
     * Stored as text here, unlike the int number in IntegralProductBean.ListBean, so moving a
     * value between them needs a parse or String.valueOf.
     */
    private String number;
    private String totalIntegral;
    private String username;
    /**
     * username, contactTel and address together form the contact details stored on the order
     * itself.
     */
    private String contactTel;
    private String address;
    private String createAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductIntegral() {
        return productIntegral;
    }

    public void setProductIntegral(String productIntegral) {
        this.productIntegral = productIntegral;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
