/*
 * Holds one entry's id, title, icon, three colors, two texts, free flag, folder, times and two
 * integer status values, with no behaviour.
 */
package cn.net.eldatia.zjt.units.user_course.model;

public class UserCourseLiveBean {
    public String color1;
    public String color2;
    public String color3;
    public String folder;
    public String id;
    public String is_free;
    public int live_status;
    public String text1;
    public String text2;
    public String time;
    public String title;
    public int vod_lastaction;
    public String vod_time;
    public String icon;
}
