/*
 * Text, type and icon strings describing one option button.
 */
package cn.net.eldatia.zjt.model;

public class PopOptionsBtnBean {
    public String text;
    public String type;
    public String icon;
}
