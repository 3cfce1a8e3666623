// Stand-in for EasyNavigationBar (com.next.easynavigation): a bottom tab bar over a pager of the given fragments.
package com.next.easynavigation.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * Configured by chained calls and then {@link #build()}: a pager showing one fragment per tab
 * above a divider line and a row of tabs (icon over title). A tap on a tab goes to the
 * {@link OnTabClickListener} first, which may consume it; otherwise the tab's page is shown. In
 * mode 1 the middle tab is the raised "add" tab with its own icon and text sizes.
 */
public class EasyNavigationBar extends LinearLayout {

    /** Told of every tab tap before the bar acts on it. */
    public interface OnTabClickListener {
        /** Returns true to consume the tap, so the tab is not selected. */
        boolean onTabClickEvent(View view, int position);
    }

    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private int normalTextColor = 0xff666666;
    private int selectTextColor = 0xff333333;
    private int navigationBackground = 0xffffffff;
    private int navigationHeight = 60;
    private int iconSize = 24;
    private int tabTextSize = 12;
    private int addIconSize = 36;
    private int addTextSize = 12;
    private int addTextTopMargin;
    private int lineHeight = 1;
    private boolean canScroll;
    private int mode;
    private Anim anim;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    private final PagerView viewPager;
    private final View line;
    private final LinearLayout tabs;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new PagerView(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        navigationBackground = color;
        return this;
    }

    /** Height of the tab row in dp. */
    public EasyNavigationBar navigationHeight(int dp) {
        navigationHeight = dp;
        return this;
    }

    /** Icon size in dp. */
    public EasyNavigationBar iconSize(int dp) {
        iconSize = dp;
        return this;
    }

    /** Title size in sp. */
    public EasyNavigationBar tabTextSize(int sp) {
        tabTextSize = sp;
        return this;
    }

    /** Icon size of the raised middle tab in dp (mode 1). */
    public EasyNavigationBar addIconSize(int dp) {
        addIconSize = dp;
        return this;
    }

    /** Title size of the raised middle tab in sp (mode 1). */
    public EasyNavigationBar addTextSize(int sp) {
        addTextSize = sp;
        return this;
    }

    /** Gap between the raised tab's icon and title in dp (mode 1). */
    public EasyNavigationBar addTextTopMargin(int dp) {
        addTextTopMargin = dp;
        return this;
    }

    /** Accepted; this stand-in lays the raised tab out in the row like the others. */
    public EasyNavigationBar addLayoutRule(int rule) {
        return this;
    }

    /** Accepted; this stand-in lays the raised tab out in the row like the others. */
    public EasyNavigationBar addLayoutBottom(int bottom) {
        return this;
    }

    /** Accepted; this stand-in lays the raised tab out in the row like the others. */
    public EasyNavigationBar addAlignBottom(boolean alignBottom) {
        return this;
    }

    /** Accepted; in this stand-in every tab, the raised one included, has a page of its own. */
    public EasyNavigationBar addAsFragment(boolean asFragment) {
        return this;
    }

    /** Height of the divider above the tabs in pixels. */
    public EasyNavigationBar lineHeight(int px) {
        lineHeight = px;
        return this;
    }

    /** Whether pages can be changed by swiping. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** 0: plain tabs; 1: the middle tab is the raised one. */
    public EasyNavigationBar mode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar onTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    /** The pager holding the fragments. */
    public ViewPager getmViewPager() {
        return viewPager;
    }

    /** Builds the tabs and the pages from the settings given so far and selects the first tab. */
    public EasyNavigationBar build() {
        line.getLayoutParams().height = lineHeight;
        tabs.getLayoutParams().height = dp(navigationHeight);
        tabs.setBackgroundColor(navigationBackground);
        tabs.removeAllViews();
        icons.clear();
        texts.clear();
        int raised = mode == 1 ? titles.length / 2 : -1;
        for (int i = 0; i < titles.length; i++) {
            boolean isRaised = i == raised;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            int size = dp(isRaised ? addIconSize : iconSize);
            tab.addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(titles[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, isRaised ? addTextSize : tabTextSize);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (isRaised) {
                textParams.topMargin = dp(addTextTopMargin);
            }
            tab.addView(text, textParams);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                    return;
                }
                viewPager.setCurrentItem(position, false);
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            icons.add(icon);
            texts.add(text);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        selected = -1;
        select(viewPager.getCurrentItem());
        return this;
    }

    private void select(int position) {
        for (int i = 0; i < icons.size(); i++) {
            boolean on = i == position;
            int[] set = on ? selectIcons : normalIcons;
            if (i < set.length) {
                icons.get(i).setImageResource(set[i]);
            }
            texts.get(i).setTextColor(on ? selectTextColor : normalTextColor);
        }
        if (position != selected && position < icons.size() && anim == Anim.FadeInUp) {
            ImageView icon = icons.get(position);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(icon, View.ALPHA, 0f, 1f),
                    ObjectAnimator.ofFloat(icon, View.TRANSLATION_Y, dp(6), 0f));
            set.setDuration(200).start();
        }
        selected = position;
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** The pager, which takes swipes only when {@link #canScroll(boolean)} allows them. */
    private class PagerView extends ViewPager {
        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
