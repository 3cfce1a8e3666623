/*
 * Holds a title and a type as public strings, with toString printing both for logging.
 */
package cn.net.eldatia.zjt.units.user_course.model;

public class CourseAreaBean {
    public String title;
    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
