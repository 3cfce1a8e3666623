/*
 * Wraps a ViewPager in PullToRefreshBase with horizontal pulling, so a refresh can start by
 * pulling before the first page or past the last page.
 */
package cn.net.eldatia.zjt.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 可在首页前、末页后拉动刷新的ViewPager
 */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        // The created pager is given the fixed id android.R.id.list.
        viewPager.setId(android.R.id.list);
        return viewPager;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // With no adapter set, pulling from the start is never allowed.
        return getRefreshableView().getAdapter() != null && getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ViewPager viewPager = getRefreshableView();
        // One page allows both ends; with an empty adapter, count - 1 is -1, which currentItem
        // never equals, so pulling from the end stays off.
        return viewPager.getAdapter() != null && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
    }
}
