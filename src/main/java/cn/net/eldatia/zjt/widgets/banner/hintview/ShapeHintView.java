/*
 * Draws a row of dot ImageViews that marks the current page of a carousel. initView must run
 * first: it asks the subclass for the two drawables, builds one dot per page and selects dot 0.
 * setCurrent then moves the focus drawable from the previously selected dot to the new one. The
 * dots array and the current index are the state shared between the two calls.
 */
package cn.net.eldatia.zjt.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播的页码指示：一排圆点，当前页用makeFocusDrawable，其余用makeNormalDrawable
 */
public abstract class ShapeHintView extends LinearLayout {
    private ImageView[] dots = new ImageView[0];
    private Drawable focus;
    private Drawable normal;
    private int current;

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /**
     * @param length  页数
     * @param gravity 圆点的对齐
     */
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        dots = new ImageView[length];
        // Applied to both sides of each dot: at density 3 this is 12px, so neighbouring dots sit
        // 24px apart.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dots[i].setImageDrawable(i == 0 ? focus : normal);
            addView(dots[i], lp);
        }
        current = 0;
    }

    public void setCurrent(int position) {
        // Out-of-range positions are ignored, including every call before initView, while the
        // array is still empty.
        if (position < 0 || position >= dots.length) {
            return;
        }
        dots[current].setImageDrawable(normal);
        dots[position].setImageDrawable(focus);
        current = position;
    }
}
