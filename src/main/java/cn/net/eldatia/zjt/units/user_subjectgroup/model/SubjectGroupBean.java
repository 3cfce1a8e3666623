/*
 * Mutable holder with public fields for the group, plus getter and setter pairs for each subject's
 * key and name. Nothing here fills or validates index or the list.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup.model;

import java.util.List;

/**
 * 考试类型分组（p.subjectgroup.subjectgroup[]）：组名、组内的考试类型和组的序号
 */
public class SubjectGroupBean {
    public String label;
    public List<SubjectBean> subjectBeanList;
    public int index;

    public static class SubjectBean {
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
