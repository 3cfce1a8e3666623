// Stand-in for XPopup (com.lxj.xpopup): the builder that configures a popup view before it is shown.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Entry point of the popups: a {@link Builder} collects the options and hands them to the popup.
 */
public class XPopup {

    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private View atView;
        private SimpleCallback callback;

        /** The popup shows over the activity of its own context; this one is not needed. */
        public Builder(Context context) {
        }

        /** Whether the back key closes the popup (it always consumes the key while shown). */
        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /** Whether a tap on the shade around the popup closes it. */
        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /** The view a part-shadow popup drops down under. */
        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Gives the options to the popup and returns it, ready for {@link BasePopupView#show()}. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.setup(dismissOnBackPressed, dismissOnTouchOutside, atView, callback);
            return popup;
        }
    }
}
