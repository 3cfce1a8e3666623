/*
 * One coupon row: its id and its select code ("0", "1" or "2").
 */
package cn.net.eldatia.zjt.units.user_transaction.model;

public class SelectCouponBean {
    public String id;
    public String select;
}
