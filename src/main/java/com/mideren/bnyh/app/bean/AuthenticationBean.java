/*
 * Holds one identification record: the applicant type and review status, the submitted code and
 * name, and the strings for the ID card's front and back. It also holds a failure reason and a
 * list of licence entries. Every field is read and replaced as it stands, with no checks.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

/**
 * The user's identification: type 1 personal, 2 company; status 1 none, 2 passed, 3 failed, 4 reviewing.
 */
public class AuthenticationBean {
    /**
     * type and status are raw ints; nothing here checks them against the values in the class
     * comment, so any other number passes through.
     */
    private int type;
    private int status;
    private String authCode;
    private String authName;
    private String identityCardFront;
    private String identityCardBack;
    private String failReason;
    /**
     * A list, unlike the single strings for the ID card, so several licence entries fit; null when
     * the JSON has no such key.
     */
    private List<String> businessLicence;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public List<String> getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(List<String> businessLicence) {
        this.businessLicence = businessLicence;
    }
}
