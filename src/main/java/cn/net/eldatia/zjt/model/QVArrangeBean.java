/*
 * Two-level arrangement record: a named entry with question counters, and children with the same
 * counters.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class QVArrangeBean {

    public String name;
    public String no;
    public int questiontotal;
    public int done;
    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public int wrong;
    public int type;

    public List<ChildBean> child;

    /**
     * Repeats the parent's fields but has no child list, so nesting stops at this second level.
     */
    public static class ChildBean {

        public String name;
        public String no;
        public int questiontotal;
        public int done;
        public int noted;
        public int updnoted;
        public int favorited;
        public int consolidate;
        public int wrong;
        public int type;
    }
}
