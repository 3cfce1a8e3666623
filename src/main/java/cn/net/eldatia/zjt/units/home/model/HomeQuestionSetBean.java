/*
 * Plain data holder for one question set listed on the home page.
 */
package cn.net.eldatia.zjt.units.home.model;

public class HomeQuestionSetBean {
    public String name;
    public String no;
    public String price;
    public String summary;
    public String usability;
}
