/*
 * Banner page indicator whose focused and unfocused dots are solid shapes in two caller-given
 * colors. It overrides the drawable hooks of ShapeHintView.
 */
package cn.net.eldatia.zjt.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.net.eldatia.zjt.utils.DensityUtil;

public class ColorPointHintView extends ShapeHintView {

    private int focusColor;
    private int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        // Both drawables are built the same way and differ only in color. An 8dp square with a 4dp
        // corner radius (half the side) renders as a circle, converted to pixels for the current
        // screen density.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(this.focusColor);
        gd.setCornerRadius(DensityUtil.dp2px(this.getContext(), 4));
        gd.setSize(DensityUtil.dp2px(this.getContext(), 8), DensityUtil.dp2px(this.getContext(), 8));
        return gd;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(this.normalColor);
        gd.setCornerRadius(DensityUtil.dp2px(this.getContext(), 4));
        gd.setSize(DensityUtil.dp2px(this.getContext(), 8), DensityUtil.dp2px(this.getContext(), 8));
        return gd;
    }
}
