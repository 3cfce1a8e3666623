/*
 * Label with name, type, data and a web page url, all strings.
 */
package cn.net.eldatia.zjt.model;

public class UserCourseVideoLabelBean {

    public String name;
    public String type;
    public String data;
    public String wv;//网页版url
}
