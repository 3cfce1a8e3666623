// Stand-in for XPopup (com.lxj.xpopup): the callback told when a popup shows and when it is dismissed.
package com.lxj.xpopup.interfaces;

/**
 * Override the events of interest; both do nothing by default.
 */
public class SimpleCallback {

    /** Called once the popup has been put over the screen. */
    public void onShow() {
    }

    /** Called once the popup has been taken off the screen. */
    public void onDismiss() {
    }
}
