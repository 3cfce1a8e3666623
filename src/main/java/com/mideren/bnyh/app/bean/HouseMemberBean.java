/*
 * Holds a member's name and mobile together with an agent code, all as text, with plain accessors
 * and no checks, so null or empty values pass through unchanged.
 */
package com.mideren.bnyh.app.bean;

public class HouseMemberBean {
    private String member_name;
    private String member_mobile;
    private String agent_code;

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getAgent_code() {
        return agent_code;
    }

    public void setAgent_code(String agent_code) {
        this.agent_code = agent_code;
    }
}
