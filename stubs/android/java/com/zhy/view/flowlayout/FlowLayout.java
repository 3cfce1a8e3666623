// Stand-in for com.zhy.view.flowlayout.FlowLayout: lays its children out in rows that wrap, handed on to the served FlexboxLayout.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class FlowLayout extends FlexboxLayout {

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's tag_gravity attribute is not read by this stub.
        setFlexWrap(FlexWrap.WRAP);
    }
}
