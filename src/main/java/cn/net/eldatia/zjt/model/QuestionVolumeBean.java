/*
 * Volume record whose note and wrong counters are ints, while questiontotal, pattern and free stay
 * strings.
 */
package cn.net.eldatia.zjt.model;

import java.util.List;

public class QuestionVolumeBean {

    public int favorited;
    public int wrong;
    public int updnoted;
    public int noted;
    public int consolidate;
    public String name;
    public String no;
    public String free;
    public String qs_no;
    public String pattern;
    public String questiontotal;
    public List<String> summary;

}
