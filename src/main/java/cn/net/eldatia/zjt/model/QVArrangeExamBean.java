/*
 * Two-level exam arrangement: entries with score, status, type and pattern, and children of the
 * same shape.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class QVArrangeExamBean {

    public String name;
    public String no;
    public float score;
    public String status;
    public int type;
    public int pattern;

    public List<ChildBean> child;

    /**
     * There is no child list here, so the depth is fixed at two.
     */
    public static class ChildBean {

        public String name;
        public String no;
        public float score;
        public String status;
        public int type;
        public int pattern;
    }
}
