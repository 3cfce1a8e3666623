/*
 * Holds display flags show_groupcover and show_cover, plus a locate string.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

public class ExerStaticInfoBean {

    public boolean show_groupcover;
    public boolean show_cover;
    public String locate;
}
