/*
 * Recursive tree node carrying per-point question counters.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class PointBean {

    public String key;
    public String name;
    public int questiontotal;
    public int done;
    public int noted;
    public int updnoted;
    public int favorited;
    public int consolidate;
    public int wrong;
    public String area;

    /**
     * Children are PointBean too, so nesting has no fixed depth.
     */
    public List<PointBean> child;

    public Comprehensive comprehensive;

    public boolean isEnd;

    /**
     * Holds the all-prefixed counters as a group separate from the per-node fields above.
     */
    public static class Comprehensive{
        public int allDone;
        public int allNoted;
        public int allUpdnoted;
        public int allFavorited;
        public int allConsolidate;
        public int allWrong;
    }

}
