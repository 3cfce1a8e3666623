// Stand-in for XPopup (com.lxj.xpopup): a popup that sits at the bottom of the screen, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeBox(ViewGroup content, FrameLayout.LayoutParams self, FrameLayout.LayoutParams boxParams) {
        boxParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        boxParams.gravity = Gravity.BOTTOM;
    }
}
