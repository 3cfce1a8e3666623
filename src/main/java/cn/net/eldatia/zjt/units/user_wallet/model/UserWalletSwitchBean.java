/*
 * Holds a key and a display label as plain strings.
 */
package cn.net.eldatia.zjt.units.user_wallet.model;

public class UserWalletSwitchBean {
    public String k;
    public String label;
}
