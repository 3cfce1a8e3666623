/*
 * Holds one wallet detail record as plain public string fields, amount included.
 */
package cn.net.eldatia.zjt.units.user_wallet.model;

public class UserWalletDetailRecordBean {
    public String amount;
    public String created;
    public String description;
    public String id;
    public String paymenttype;
    public String reason;
    public String reference_no;
    public String userid;
}
