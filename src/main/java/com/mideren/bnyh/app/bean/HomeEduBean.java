/*
 * Gson model of the education block shown on the home tab. A status and message wrap one object d,
 * which holds three lists: question sets, schools and courses. Each list has its own small row
 * class of string fields. The course row class is also the base of the course list's rows
 * elsewhere, so its fields serve two responses.
 */
package com.mideren.bnyh.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's education block from the education back end.
 */
public class HomeEduBean {
    private int status;
    private String msg;
    /**
     * d is a single object here, not a list as in the course list response; it is null when the
     * JSON omits it.
     */
    private DBean d;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Field names follow the JSON keys, including the underscore in question_set, since no
         * annotation renames them.
         */
        private List<QuestionSetBean> question_set;
        private List<SchoolBean> school;
        /**
         * Any of the three lists is null when the JSON lacks its key, so check each one before
         * showing its section.
         */
        private List<CourseBean> course;

        public List<QuestionSetBean> getQuestion_set() {
            return question_set;
        }

        public void setQuestion_set(List<QuestionSetBean> question_set) {
            this.question_set = question_set;
        }

        public List<SchoolBean> getSchool() {
            return school;
        }

        public void setSchool(List<SchoolBean> school) {
            this.school = school;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        /**
         * A question set row: no, name, label, summary and price, all strings, so price must be
         * parsed before any arithmetic.
         */
        public static class QuestionSetBean {
            private String no;
            private String name;
            private String label;
            private String summary;
            private String price;

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * A school row with id, image string and name.
         */
        public static class SchoolBean {
            private String id;
            private String img;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Serializable, so a course row can be passed as one object. CourseBean.DBean extends this
         * class with nothing added, so adding or renaming a field here also changes what the
         * course list reads.
         */
        public static class CourseBean implements Serializable {
            private String no;
            private String img;
            private String name;
            private String summary;
            private String label;
            /**
             * Kept as text like every field here; parse it before comparing or adding prices.
             */
            private String price;

            public String getNo() {
                return no;
            }

            public void setNo(String no) {
                this.no = no;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
