/*
 * Builds Drawables and ColorStateLists in code instead of XML: GradientDrawable rectangles, rings
 * and circles, StateListDrawable selectors, and tinted copies of existing drawables. Selectors and
 * color lists return the first entry whose states all match the view, so each puts its most
 * specific state first and an empty state set last as the fallback. The tint helpers work on a
 * mutated wrapper of a new instance where possible, so the tint does not spread to other users of
 * the same drawable.
 */
package cn.net.eldatia.zjt.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.net.eldatia.zjt.SkbApp;

public class DrawableUtil {

    /**
     * 创建圆角矩形
     *
     * @param color  矩形颜色或者按钮颜色
     * @param radius 圆角的大小
     */
    public static Drawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * 同心圆
     */
    public static Drawable genRoundAddDrawable(int smallColor, float smallRadius) {
        GradientDrawable child0 = new GradientDrawable();
        child0.setShape(GradientDrawable.OVAL);
        child0.setStroke(2, smallColor);
        // Rounds the diameter to the nearest pixel: radius 10.3 gives 0.5 + 20.6 = 21.1, so 21.
        int size = (int) (0.5f + smallRadius * 2);
        child0.setSize(size, size);

        child0.setCornerRadius(smallRadius);

        GradientDrawable child1 = new GradientDrawable();
        child1.setShape(GradientDrawable.OVAL);
        // Alpha is 0, so the inner oval is fully transparent and only child0's 2px stroke shows.
        child1.setColor(0x00FF00FF);
        child1.setSize(size - 2, size - 2);// 这里加-2是为了child1不盖住child0的stroke
        child1.setCornerRadius(smallRadius);

        Drawable[] layers = new Drawable[2];
        layers[0] = child0;
        layers[1] = child1;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Insets the inner layer by one pixel on the right and bottom edges.
        layerDrawable.setLayerInset(1, 0, 0, 1, 1);
        return layerDrawable;
    }

    /**
     * 创建一个圆
     *
     * @param strokeWidth 外环的宽度
     * @param strokeColor 外环的颜色
     * @param raduis      半径
     */
    public static Drawable genRoundDrawable(int strokeColor, float raduis, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        drawable.setStroke(strokeWidth, strokeColor);
        int size = (int) (0.5f + raduis * 2);
        drawable.setSize(size, size);
        drawable.setCornerRadius(raduis);
        return drawable;
    }

    /**
     * 创建一个指定颜色的圆
     * @param fillColor 颜色
     * @param raduis  半径
     */
    public static Drawable genRoundDrawable(int fillColor, float raduis) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fillColor);
        int size = (int) (0.5f + raduis * 2);
        drawable.setSize(size, size);
        drawable.setCornerRadius(raduis);
        return drawable;
    }


    public static Drawable genRoundDrawable( float raduis,int fillColor,int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        int size = (int) (0.5f + raduis * 2);
        drawable.setSize(size, size);
        drawable.setCornerRadius(raduis);
        return drawable;
    }


    /**
     * 创建背景drawable（underLine 未使用）
     */
    public static Drawable generateDrawable_bgAndUnderline(int color, int underLine) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 创建按下、可用与默认状态的drawable
     */
    public static Drawable generateSelector(Drawable colorFocused, Drawable colorUnSelected, Drawable colorSelected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is checked first; otherwise any enabled view gets colorSelected, so
        // colorUnSelected shows only when the view is disabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, colorFocused);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, colorSelected);
        stateListDrawable.addState(new int[]{}, colorUnSelected);
        // On SDK levels above 10, state changes cross-fade over 500 ms.
        if (Build.VERSION.SDK_INT > 10) {
            stateListDrawable.setEnterFadeDuration(500);
            stateListDrawable.setExitFadeDuration(500);
        }
        return stateListDrawable;
    }

    /**
     * 创建不同状态下不同颜色
     */
    public static Drawable generateSelector(Drawable colorUnSelected, Drawable colorSelected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Enabled views get colorSelected and disabled ones fall through to colorUnSelected.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, colorSelected);
        stateListDrawable.addState(new int[]{}, colorUnSelected);
        return stateListDrawable;
    }

    /**
     * 根据不同的状态创建不同颜色
     */

    public static ColorStateList createColorStateList(int defaultColor, int pressedColor) {
        // The pressed color needs both pressed and enabled; any other state, disabled included,
        // uses defaultColor.
        int[] colors = new int[]{pressedColor, defaultColor, defaultColor};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createColorStateList(int defaultColor, int pressedColor, int focusedColor) {
        // focusedColor is reached only when the view is not enabled but its window has focus,
        // because the enabled entry comes before it.
        int[] colors = new int[]{pressedColor, defaultColor, focusedColor, defaultColor};
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_window_focused};
        states[3] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createColorStateListChecked(int uncheckedColor, int checkedColor) {
        int[] colors = new int[]{checkedColor, uncheckedColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createColorStateListSelected(int unselectedColor, int selectedColor) {
        int[] colors = new int[]{selectedColor, unselectedColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Creates a selector with normal, pressed and focused states.
     *
     * @return The selector {@code Drawable}.
     */
    public static StateListDrawable newSelector(Drawable nDrawable, Drawable pDrawable, Drawable fDrawable) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pDrawable);
        sld.addState(new int[]{android.R.attr.state_enabled}, nDrawable);
        // As with the color list, fDrawable applies only to a disabled view in a focused window.
        sld.addState(new int[]{android.R.attr.state_window_focused}, fDrawable);
        sld.addState(new int[]{}, nDrawable);
        return sld;
    }

    /**
     * Creates a selector with normal and pressed states.
     *
     * @return The selector {@code Drawable}.
     */
    public static StateListDrawable newSelector(Drawable nDrawable, Drawable pDrawable) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pDrawable);
        sld.addState(new int[]{android.R.attr.state_enabled}, nDrawable);
        sld.addState(new int[]{}, nDrawable);
        if (Build.VERSION.SDK_INT > 10) {
            // Only the exit fade is set, so releasing a press fades out over 250 ms while pressing
            // switches at once.
            sld.setExitFadeDuration(250);
        }
        return sld;
    }

    /**
     * 将图片转成Drawable
     *
     * @param bitmap
     * @return Drawable
     */
    public static Drawable bitmap2drawable(Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        // The bitmap is wrapped using a new Resources built over the app's assets with a fresh
        // DisplayMetrics and no Configuration.
        Resources res = new Resources(SkbApp.getmContext().getAssets(), dm, null);
        return new BitmapDrawable(res, bitmap);
    }


    public static Drawable generateDrawableLine(int underLineColor, int underLineWidth) {

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(underLineColor);
        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Width 0 and height underLineWidth give the drawable only an intrinsic height, so it
        // stretches across whatever width it is drawn at.
        bgDrawable.setSize(0, underLineWidth);

        return bgDrawable;
    }


    /**
     * 为图标单独设置颜色
     *
     * @param drawable
     * @param color
     **/
    public static Drawable tintDrawable(Drawable drawable, int color) {

        // Tints a separate mutable copy and returns it, so callers must use the returned drawable,
        // not the one they passed in.
        Drawable canTintDrawable = getCanTintDrawable(drawable);
        DrawableCompat.setTint(canTintDrawable, color);
        return canTintDrawable;
    }

    public static Drawable tintListDrawable(Drawable drawable, int color) {

        // Wraps the single color in a ColorStateList so every state gets the same tint.
        return tintListDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintListDrawable(Drawable drawable, ColorStateList color) {
        Drawable canTintDrawable = getCanTintDrawable(drawable);
        DrawableCompat.setTintList(canTintDrawable, color);
        return canTintDrawable;
    }

    private static Drawable getCanTintDrawable(Drawable drawable) {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // newDrawable gives a separate instance when the drawable exposes a constant state;
        // otherwise the passed drawable itself is wrapped.
        Drawable newDrawable = constantState != null ? constantState.newDrawable() : drawable;
        // mutate makes the wrapper's state its own, so setting a tint does not change other
        // drawables built from the same resource.
        return DrawableCompat.wrap(newDrawable).mutate();
    }

}
