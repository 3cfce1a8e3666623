/*
 * Gson envelope for a course list: status, message and a list of course rows.
 */
package com.mideren.bnyh.app.bean;

import java.util.List;

/**
 * A course list from the education back end.
 */
public class CourseBean {
    private int status;
    private String msg;
    /**
     * Its rows extend the home education block's course class, so a field added or renamed there
     * changes this list too.
     */
    private List<DBean> d;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    /** A course row: the same fields as the home tab's education block. */
    public static class DBean extends HomeEduBean.DBean.CourseBean {
    }
}
