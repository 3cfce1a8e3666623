/*
 * ViewPager whose height follows the registered view of its current page. The adapter registers
 * page views with setObjectForPosition; resetHeight, called after a page change, records that
 * page, measures its view at the pager's width with no height limit, and writes the height into
 * the layout params. onMeasure repeats the measurement for the recorded page and forces that exact
 * height once one is known.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在ScrollView里的ViewPager：高度取当前页的内容高度；页面用setObjectForPosition登记，
 * 切页后resetHeight按新页调整
 */
public class ViewPagerForScrollView extends ViewPager {
    /**
     * Keyed by page position; registering a position again replaces its view.
     */
    private final Map<Integer, View> views = new HashMap<>();
    private int current;
    /**
     * Last measured height; kept when the current page has no registered view, so the pager keeps
     * its previous size.
     */
    private int height;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        View view = views.get(position);
        if (view != null) {
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                // Writing the height into the layout params requests a new layout at that height.
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        // 0 until some page has been measured; after that, the parent's height spec is replaced by
        // the exact page height.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
