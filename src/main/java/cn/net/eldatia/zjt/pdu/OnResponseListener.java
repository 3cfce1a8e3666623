/*
 * Callback pair that reports whether module startup succeeded or why it failed.
 */
package cn.net.eldatia.zjt.pdu;

public interface OnResponseListener {
    void onSuccess();
    void onError(String msg);
}
