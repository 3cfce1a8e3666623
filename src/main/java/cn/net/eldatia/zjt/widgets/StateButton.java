/*
 * Button whose background and text color change with its pressed and disabled states. Each
 * background is a rounded rectangle with 4 dp corners, built fresh for every color by shape.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 按普通、按下、不可用三种状态分别设置背景色和文字色的按钮
 */
public class StateButton extends AppCompatButton {
    /**
     * Pressed counts only while enabled, so a disabled button shows the unable colors even while
     * pressed.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] UNABLE = {-android.R.attr.state_enabled};
    /**
     * An empty state set matches any state, so it must come last, because StateListDrawable and
     * ColorStateList use the first match.
     */
    private static final int[] NORMAL = {};

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        StateListDrawable background = new StateListDrawable();
        background.addState(PRESSED, shape(pressed));
        background.addState(UNABLE, shape(unable));
        // Added after the other two; added earlier, the empty state would match first and hide
        // them.
        background.addState(NORMAL, shape(normal));
        setBackground(background);
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        // State sets and colors pair by position: pressed, then unable, then normal as the
        // fallback.
        setTextColor(new ColorStateList(new int[][]{PRESSED, UNABLE, NORMAL}, new int[]{pressed, unable, normal}));
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return drawable;
    }
}
