/*
 * Holds one message as text fields with plain accessors: title, content, an add time and a read
 * flag, plus param and related_id, whose meaning this class does not fix.
 */
package com.mideren.bnyh.app.bean;

public class MessageBean {
    private String id;
    private String param;
    private String related_id;
    private String addtime;
    private String title;
    private String content;
    /**
     * A String, not a boolean, so read state is compared as text, and null means it was never set.
     */
    private String isview;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRelated_id() {
        return related_id;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsview() {
        return isview;
    }

    public void setIsview(String isview) {
        this.isview = isview;
    }
}
