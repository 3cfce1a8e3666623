// Stand-in for SuperButton (com.allen.library): a button whose background shape is set in code.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The shape setters only record colours; {@link #setUseShape()} builds the background from them:
 * a pressed/normal selector when selector colours were given, else a solid fill.
 */
public class SuperButton extends Button {
    private Integer solidColor;
    private Integer selectorNormalColor;
    private Integer selectorPressedColor;

    public SuperButton(Context context) {
        this(context, null);
    }

    /**
     * The library's own XML shape attributes are not read here; SuperButton builds its shape from
     * them when inflated.
     */
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeSelectorNormalColor(int color) {
        selectorNormalColor = color;
        return this;
    }

    public SuperButton setShapeSelectorPressedColor(int color) {
        selectorPressedColor = color;
        return this;
    }

    /** Applies the recorded colours as the background. */
    public SuperButton setUseShape() {
        if (selectorNormalColor != null || selectorPressedColor != null) {
            int normal = selectorNormalColor != null ? selectorNormalColor : 0;
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed},
                    fill(selectorPressedColor != null ? selectorPressedColor : normal));
            selector.addState(new int[]{}, fill(normal));
            setBackground(selector);
        } else if (solidColor != null) {
            setBackground(fill(solidColor));
        }
        return this;
    }

    private static Drawable fill(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        return shape;
    }
}
