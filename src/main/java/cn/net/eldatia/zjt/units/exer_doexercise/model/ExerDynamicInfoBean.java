/*
 * Holds the first and last question ids, plus a locate string, for an exercise.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

public class ExerDynamicInfoBean {

    public String first_qid;
    public String last_qid;
    public String locate;
}
