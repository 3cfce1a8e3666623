/*
 * Holds one mutable static debug switch, set to true here.
 */
package cn.net.eldatia.zjt.units.user_address.utils;

public class GlobalParams {
    /**
     * 每次发布，都要注意此状态！
     * 非调试状态，此开关一定要为false！
     */
    public static boolean isDebug = true;
}
