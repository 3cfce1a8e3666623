package cn.net.eldatia.zjt.units.school_detail.model;

import java.util.List;

import cn.net.eldatia.zjt.units.home.model.SchoolBean;

/**
 * 校区详情（p.school.学校id）：地址、位置"经度,纬度"、开设的课程编号和介绍页
 */
public class SchoolDetailsBean extends SchoolBean {
    private String address;
    private String location;
    private int course_number;
    private List<String> course;
    private List<IntroBean> intro;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCourse_number() {
        return course_number;
    }

    public void setCourse_number(int course_number) {
        this.course_number = course_number;
    }

    public List<String> getCourse() {
        return course;
    }

    public void setCourse(List<String> course) {
        this.course = course;
    }

    public List<IntroBean> getIntro() {
        return intro;
    }

    public void setIntro(List<IntroBean> intro) {
        this.intro = intro;
    }

    public static class IntroBean extends cn.net.eldatia.zjt.model.IntroBean {
    }
}
