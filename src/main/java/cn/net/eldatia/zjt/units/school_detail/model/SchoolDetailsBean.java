/*
 * Data holder for one school's detail page. To the inherited id, name and image it adds an
 * address, a location string, an integer course count, a list of course keys and a list of intro
 * pages. Each IntroBean has a type, a title and a WvBean, which carries either a JSONObject of
 * html or a url, with model telling which one to use. Setters store the given references as they
 * are, and no list is null-checked.
 */
package cn.net.eldatia.zjt.units.school_detail.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.net.eldatia.zjt.units.home.model.SchoolBean;

/**
 * 校区详情（p.school.学校id）：地址、位置"经度,纬度"、开设的课程编号和介绍页
 */
public class SchoolDetailsBean extends SchoolBean {
    private String address;
    private String location;
    /**
     * Held as an int, while SchoolInfoBean keeps the same kind of count as a String.
     */
    private int course_number;
    /**
     * Course keys as strings; nothing here ties its size to course_number.
     */
    private List<String> course;
    private List<IntroBean> intro;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCourse_number() {
        return course_number;
    }

    public void setCourse_number(int course_number) {
        this.course_number = course_number;
    }

    public List<String> getCourse() {
        return course;
    }

    public void setCourse(List<String> course) {
        this.course = course;
    }

    public List<IntroBean> getIntro() {
        return intro;
    }

    public void setIntro(List<IntroBean> intro) {
        this.intro = intro;
    }

    /**
     * 校区介绍的一页：wv.html是对象{head, body_content}，不是课程介绍那样的文本
     */
    public static class IntroBean {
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

        public static class WvBean {
            /**
             * Held as a fastjson JSONObject rather than text, so readers must pull head and
             * body_content out of it themselves.
             */
            private JSONObject html;
            private String url;
            //"html" 或 "url"
            private String model;

            public JSONObject getHtml() {
                return html;
            }

            public void setHtml(JSONObject html) {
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
}
