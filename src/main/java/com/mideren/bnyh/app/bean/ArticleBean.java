/*
 * Data holder for one notice, with its id, title and creation time, all kept as strings.
 */
package com.mideren.bnyh.app.bean;

/**
 * The latest notice on the home page.
 */
public class ArticleBean {
    private String id;
    private String title;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String createAt;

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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
}
