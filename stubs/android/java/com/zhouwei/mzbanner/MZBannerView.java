// Stand-in for MZBannerView (com.zhouwei.mzbanner): a paging banner that shows the given data through the given holders.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per item of {@link #setPages}, made and bound by a holder from the creator, with a row
 * of dots at the bottom. {@link #start()} turns the pages every few seconds, wrapping round at the
 * end unless told not to loop, until {@link #pause()}. A tap on a page goes to the {@link BannerPageClickListener}.
 */
public class MZBannerView extends FrameLayout {
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> pages = new ArrayList<>();
    private MZHolderCreator<?> creator;
    private BannerPageClickListener clickListener;
    private boolean playing;
    private boolean canLoop = true;
    private int delayedTime = 3000;
    private int normalRes;
    private int focusRes;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int next = pager.getCurrentItem() + 1;
            if (pages.size() > 1 && (canLoop || next < pages.size())) {
                // Wrapping jumps from the last page back to page 0, so the pager scrolls backward.
                // The library's adapter repeats the pages so that the turn keeps moving forward.
                pager.setCurrentItem(next % pages.size());
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        // XML attributes reach only FrameLayout, so the library's own banner attributes, such as
        // its loop and MZ-mode settings, are not read.
        super(context, attrs);
        // This is a plain full-size ViewPager: neighbouring pages neither peek in at the sides nor
        // scale, as they do in the library's MZ mode.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** Replaces the pages; each item is shown by a holder made by the creator. */
    public <VH extends MZViewHolder> void setPages(List<?> data, MZHolderCreator<VH> creator) {
        pages.clear();
        pages.addAll(data);
        this.creator = creator;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MZViewHolder<Object> holder = MZBannerView.this.creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), position, pages.get(position));
                view.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        indicator.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, params);
        }
        showDot(0);
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == position ? focusRes : normalRes;
            if (res != 0) {
                indicator.getChildAt(i).setBackgroundResource(res);
            } else {
                ((GradientDrawable) indicator.getChildAt(i).getBackground())
                        .setColor(i == position ? 0xffffffff : 0x80ffffff);
            }
        }
    }

    /** Whether the turning goes on from the last page to the first. */
    public void CanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Milliseconds between turns. */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Drawables of the other pages' dots and of the shown page's dot, for the next {@link #setPages}. */
    public void setIndicatorRes(int normalRes, int focusRes) {
        this.normalRes = normalRes;
        this.focusRes = focusRes;
    }

    /** Padding of the dot row in pixels. */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicator.setPadding(left, top, right, bottom);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    /** Starts turning the pages. */
    public void start() {
        handler.removeCallbacks(turn);
        playing = true;
        handler.postDelayed(turn, delayedTime);
    }

    /** Stops turning the pages. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            start();
        }
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
