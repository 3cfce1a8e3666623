/*
 * Extends the home-page school with an address and a course count. The count is kept as a String
 * here, unlike the int count in SchoolDetailsBean.
 */
package cn.net.eldatia.zjt.units.school.model;

import cn.net.eldatia.zjt.units.home.model.SchoolBean;

/**
 * 校区列表的学校（p.school.学校id）：首页学校之外还有地址和课程数
 */
public class SchoolInfoBean extends SchoolBean {
    private String address;
    private String course_number;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCourse_number() {
        return course_number;
    }

    public void setCourse_number(String course_number) {
        this.course_number = course_number;
    }
}
