/*
 * Plain data holder for one introduction page: a type, a title and a nested WvBean that carries
 * the page's web content. Each field has a getter and a setter, so a JSON mapper or a caller can
 * fill it and read it.
 */
package cn.net.eldatia.zjt.model;

/**
 * 课程、套卷介绍的一页：类型、标题和网页内容（wv：html文本或url，model说明用哪个）
 */
public class IntroBean {
    private String type;
    private String title;
    private WvBean wv;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WvBean getWv() {
        return wv;
    }

    public void setWv(WvBean wv) {
        this.wv = wv;
    }

    /**
     * Holds both html and url; model says which one applies, and nothing here checks that the
     * chosen field is set.
     */
    public static class WvBean {
        private String html;
        private String url;
        //"html" 或 "url"
        private String model;

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
