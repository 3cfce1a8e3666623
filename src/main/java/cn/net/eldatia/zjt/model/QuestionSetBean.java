/*
 * Question-set record with public fields for description, status, per-user counters, price cases,
 * intro sections and volume arrangement, plus nested beans for each sub-object.
 */
package cn.net.eldatia.zjt.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class QuestionSetBean {

    public String no;
    /**
     * Starts as "qs" and changes only if another type value is assigned.
     */
    public String type = "qs";
    public String name;
    public String shortname;
    public String tag;
    public String usability;
    public String summary;
    public String subtitle;
    public String identity_name;
    public List<String> subject_key;
    public List<String> area;
    public String source_no;
    public String statusText;
    public int status;
    public int questiontotal;
    public int done;
    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public int wrong;

    public NoticeBean notice;
    public DiscussionGroupBean discussion_group;
    /**
     * IntroBean is declared inside this class, so this name resolves to the nested type and not to
     * any same-named class elsewhere in the package.
     */
    public List<IntroBean> intro;
    public boolean coupon;
    public String couponIcon;
    public String couponLabel;
    public boolean express;
    public String expressIcon;
    public String expressLabel;

    public QualificationBean qualification;
    /**
     * Two forms of volume data sit side by side: qv holds plain strings, while
     * questionVolumeBeanList holds full QuestionVolumeBean objects.
     */
    public List<String> qv;
    public List<QuestionVolumeBean> questionVolumeBeanList;

    public List<CaseListBean> case_list;
    /**
     * Uses the nested QvArrangeBean, which carries names, numbers and types but none of the
     * counters in the top-level QVArrangeBean.
     */
    public List<QvArrangeBean> qv_arrange;
    public String associated_no;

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

    public static class IntroBean {

        public String type;
        public String title;
        public String content;
    }

    /**
     * Unlike CourseBean.CaseListBean, this version also carries a name.
     */
    public static class CaseListBean {

        public String shortname;
        public String amount;
        public String amount_original;
        /**
         * Maps the JSON key default, a Java keyword, onto defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String id;
        public String name;
    }

    public static class QualificationBean {

        public String type;
    }

    public static class QvArrangeBean {

        public String name;
        public String no;
        public int type;
        public List<ChildBean> child;

        public static class ChildBean {

            public String name;
            public String no;
            public int type;
        }
    }




}
