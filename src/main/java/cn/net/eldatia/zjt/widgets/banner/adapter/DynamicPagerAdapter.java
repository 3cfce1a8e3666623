/*
 * Base ViewPager adapter where each page is the View that subclasses build in getView. That View
 * is added to the container and also used as the page key, so identity comparison matches pages
 * and destroyItem can cast the key back to a View.
 */
package cn.net.eldatia.zjt.widgets.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 必须编写实例view的方法 增加了getView的Api。
 */
public abstract class DynamicPagerAdapter extends PagerAdapter {

    public abstract View getView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter's default, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }

}
