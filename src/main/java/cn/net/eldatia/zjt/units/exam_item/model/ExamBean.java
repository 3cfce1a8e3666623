/*
 * Plain holder for one exam row. fastjson fills the exam's own fields from its JSON by name.
 * ExamItemActivity then sets seid and the learner's progress fields before sorting the list by
 * start_time.
 */
package cn.net.eldatia.zjt.units.exam_item.model;

/**
 * 考试安排中的一场专项考试（p.special_exam.<id>），带学员的状态、得分、排名（p.user.process.exam.special_exam.<id>）。
 * 时间为秒；t_id为"0"时无推荐课程；status为null时未作答，"0"答卷中，"1"已交卷。
 */
public class ExamBean {
    public String name;
    public long start_time;
    public long submit_time;
    public String t_id;
    public String c_no;
    public String qv_no;
    /**
     * Copied from the exam's "id" key after mapping.
     */
    public String seid;
    public int exercise_time;
    public String status;
    /**
     * score and ranking stay null until the learner has a progress entry for this exam.
     */
    public String score;
    public String ranking;

    public String getName() {
        return name;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public String getT_id() {
        return t_id;
    }

    public String getC_no() {
        return c_no;
    }

    public String getQv_no() {
        return qv_no;
    }

    public String getSeid() {
        return seid;
    }

    public int getExercise_time() {
        return exercise_time;
    }

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public String getRanking() {
        return ranking;
    }
}
