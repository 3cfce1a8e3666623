/*
 * Plain data holder for one course on the home page, with display text, price, teacher names and
 * case list entries, and no behavior of its own.
 */
package cn.net.eldatia.zjt.units.home.model;

import cn.net.eldatia.zjt.model.CourseBean;

import java.util.List;

public class HomeCourseBean {

    public String img;
    public String name;
    public String no;
    public String summary;
    public String tag;
    public List<String> teachers;

    public String price;
    public String usability;
    public String identity_name;
    public List<CourseBean.CaseListBean> case_list;
    public String num;
    public int status;
    public String statusText;
}
