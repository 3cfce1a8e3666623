/*
 * A SwitchCompat whose thumb and track colours follow the checked state once setTintColor is
 * called.
 */
package cn.net.eldatia.zjt.widgets.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关，打开时用tintColor
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTintColor(int color) {
        // ColorStateList uses the first entry that matches, so checked is listed first and the
        // empty set matches every other state; the unchecked state gets fixed greys.
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{color, 0xFFF5F5F5}));
        setTrackTintList(new ColorStateList(states, new int[]{color, 0xFFCCCCCC}));
    }
}
