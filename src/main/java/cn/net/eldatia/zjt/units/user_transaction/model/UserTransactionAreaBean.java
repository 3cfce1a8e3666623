/*
 * A plain data holder for one transaction area row. Its type starts as "normal" and couponMoney
 * starts empty rather than null.
 */
package cn.net.eldatia.zjt.units.user_transaction.model;

public class UserTransactionAreaBean {
    public String no;
    public String text1;
    public String text2;
    public String amount;
    public boolean canCoupon;
    public String label;
    public String subtitle;
    public String color;
    public String type = "normal";
    public String couponMoney = "";

}
