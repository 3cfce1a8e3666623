/*
 * Course number and live flag, defaulting to "-" and false when unset.
 */
package cn.net.eldatia.zjt.model;

public class LiveCourseBean {

    public String no = "-";

    public boolean isLive = false;
}
