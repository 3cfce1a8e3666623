/*
 * Holds an icon, label, type and content as public strings; toString quotes each value, so a null
 * field prints as 'null'.
 */
package cn.net.eldatia.zjt.units.user_course.model;

public class CourseBtnBean {
    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
