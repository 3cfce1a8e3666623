/*
 * Wraps a status code, a message and a DBean payload; the outer class is the reply envelope and
 * DBean holds the three values.
 */
package com.mideren.bnyh.app.bean;

/**
 * The learner's summary from the education back end.
 */
public class LearnUserCenter {
    /**
     * A primitive int, so it reads 0 when not set. d may be null, so check it before reading its
     * fields.
     */
    private int status;
    private String msg;
    private DBean d;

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

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * day, exercise and progress are all text, so a caller showing any of them as a figure must
     * parse it first.
     */
    public static class DBean {
        private String day;
        private String exercise;
        private String progress;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getExercise() {
            return exercise;
        }

        public void setExercise(String exercise) {
            this.exercise = exercise;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
