// Stand-in for XPopup (com.lxj.xpopup): a popup that drops down under the builder's atView, shading only below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    /** The shade and the box start at the anchor's bottom edge; without an anchor, at the top. */
    @Override
    protected void placeBox(ViewGroup content, FrameLayout.LayoutParams self, FrameLayout.LayoutParams boxParams) {
        boxParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        boxParams.gravity = Gravity.TOP;
        View anchor = getAtView();
        if (anchor != null) {
            int[] anchorAt = new int[2];
            int[] contentAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            content.getLocationInWindow(contentAt);
            self.topMargin = anchorAt[1] - contentAt[1] + anchor.getHeight();
        }
    }
}
