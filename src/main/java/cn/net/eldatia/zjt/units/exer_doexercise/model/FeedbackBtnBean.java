/*
 * Describes a feedback button by label, type, value, btn and icon strings, with androidkey and
 * ioskey in DataBean.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

public class FeedbackBtnBean {

    public String label;
    public String type;
    public String value;
    public String btn;
    public String icon;
    public DataBean data;

    public static class DataBean {

        public String androidkey;
        public String ioskey;
    }
}
