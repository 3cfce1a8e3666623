/*
 * Course record with public fields for descriptive text, status, price cases, intro sections,
 * teacher and subject lists, sale counters, and coupon and express display data; nested beans hold
 * the notice, the discussion group and the price cases.
 */
package cn.net.eldatia.zjt.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CourseBean {

    public String no;
    public String img;
    public String name;
    public String summary;
    public String subtitle;
    public String identity_name;
    public String associated_no;
    public NoticeBean notice;
    public DiscussionGroupBean discussion_group;
    public String statusText;
    public int status;
    public String usability;
    public String tag;
    public List<CaseListBean> case_list;
    public List<IntroBean> intro;
    public List<String> subject_key;
    public List<String> referral_teachers;
    public List<String> teachers;
    public List<String> area;

    public String tags;

    /**
     * Sale, seat and participant figures are each stored as a label plus a number, and both are
     * strings.
     */
    public String halt_salesLabel;
    public String halt_salesNum;
    public String seatsLabel;
    public String seatsNum;
    public String participantsLabel;
    public String particNum;

    public boolean isLive;
    public String liveLabel;

    public boolean coupon;
    public String couponIcon;
    public String couponLabel;
    public boolean express;
    public String expressIcon;
    public String expressLabel;

    public String view_number;

    /**
     * Same shape as QuestionSetBean.NoticeBean but a distinct type, so the two cannot be used in
     * place of each other.
     */
    public static class NoticeBean {

        public String title;
        public String content;

    }

    public static class DiscussionGroupBean {

        public String type;
        public ValueBean value;

        public static class ValueBean {

            public String uin;
            public String androidkey;
            public String ioskey;
        }
    }

    public static class CaseListBean {

        public String shortname;
        public String amount;
        public String amount_original;
        /**
         * Maps the JSON key default, which Java cannot use as a field name.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String id;
    }
}
