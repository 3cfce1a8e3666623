/*
 * Holds the name, title, id and icon strings of one entry.
 */
package cn.net.eldatia.zjt.model;

public class ParsemanBean {

    public String name;
    public String title;
    public String id;
    public String icon;
}
