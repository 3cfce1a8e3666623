// Stand-in for XPopup (com.lxj.xpopup): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeBox(ViewGroup content, FrameLayout.LayoutParams self, FrameLayout.LayoutParams boxParams) {
        boxParams.gravity = Gravity.CENTER;
    }
}
