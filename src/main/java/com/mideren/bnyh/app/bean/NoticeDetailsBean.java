/*
 * Carries a notice's HTML body, whether the user has collected and praised it, the praise count as
 * a string, and share settings typed as SystemConfig.ShareConfigBean. The boolean accessors follow
 * the isX/setX pattern, so isCollect() reads the isCollect field and setCollect writes it.
 */
package com.mideren.bnyh.app.bean;

public class NoticeDetailsBean {

    /**
     * html :
     * isCollect :
     * isPraise :
     * praise_num :
     * share_info: {"title":"标题","sub_title":"二级标题","pageurl":"链接","imgurl":"图片"}
     */

    private String html;
    /**
     * Both flags default to false when never set.
     */
    private boolean isCollect;
    private boolean isPraise;
    private String praise_num;
    private SystemConfig.ShareConfigBean share_info;

    public SystemConfig.ShareConfigBean getShare_info() {
        return share_info;
    }

    public void setShare_info(SystemConfig.ShareConfigBean share_info) {
        this.share_info = share_info;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }
}
