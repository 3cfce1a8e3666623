/*
 * Two-level data holder: each entry has id, name, type, progress, numbering and time, plus a child
 * list whose ChildBean items repeat the core fields without numbering or nested children.
 */
package cn.net.eldatia.zjt.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {

    public String folder;
    public int id;
    public String is_free;
    public String name;
    public int number;
    public String number_text;
    public int process;
    public String time;
    public int type;
    public List<ChildBean> child;

    public static class ChildBean {

        public String folder;
        public int id;
        public String is_free;
        public String name;
        public int process;
        public String time;
        public int type;
    }
}
