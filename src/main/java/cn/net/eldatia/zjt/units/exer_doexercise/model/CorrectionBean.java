/*
 * One correction option the user can tick: a type code, a text label and its checked state.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

public class CorrectionBean {
    public int type;
    public String text;
    public boolean isChecked;
}
