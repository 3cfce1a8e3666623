// Stand-in for XTabLayout (com.androidkun.xtablayout): a row of text tabs with an underline, optionally following a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs are added with {@link #addTab(Tab)} or taken from a pager's page titles with
 * {@link #setupWithViewPager(ViewPager)}. The first tab added is selected; a tap selects a tab
 * and tells the listeners (and the pager, when there is one).
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text, a free tag and its position in the row. */
    public class Tab {
        /**
         * Unlike the library's Tab, this one offers no getText, select or isSelected; it only
         * holds text, tag, position and its view.
         */
        private CharSequence text;
        private Object tag;
        private int position = -1;
        private TextView view;

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private Tab selected;
    private int mode = MODE_FIXED;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (selected != null && selected.view != null) {
                    View v = selected.view;
                    float height = dp(2);
                    canvas.drawRect(v.getLeft(), getHeight() - height, v.getRight(), getHeight(), indicator);
                }
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue accent = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicator.setColor(themed && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xff333333);
    }

    /** {@link #MODE_FIXED} shares the width between the tabs; any other mode lets them scroll. */
    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.text);
        int padding = dp(12);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(v -> select(tab, true));
        tab.view = view;
        strip.addView(view, tabParams());
        // The first tab is selected here without telling any listener, whereas TabLayout-style
        // layouts such as XTabLayout select it through the tab and call onTabSelected for it.
        if (selected == null) {
            select(tab, false);
        }
    }

    /** Replaces the listeners with this one. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.clear();
        addOnTabSelectedListener(listener);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Rebuilds the tabs from the pager's page titles and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            if (pager.getCurrentItem() < tabs.size()) {
                select(tabs.get(pager.getCurrentItem()), false);
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position < tabs.size() && tabs.get(position) != selected) {
                    select(tabs.get(position), true);
                }
            }
        });
    }

    private void select(Tab tab, boolean notify) {
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
            t.view.setAlpha(t == tab ? 1f : 0.6f);
        }
        strip.invalidate();
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        if (!notify) {
            return;
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (old == tab) {
                listener.onTabReselected(tab);
            } else {
                if (old != null) {
                    listener.onTabUnselected(old);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
