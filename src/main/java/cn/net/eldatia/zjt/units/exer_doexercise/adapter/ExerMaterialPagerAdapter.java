/*
 * Pages a fixed list of prebuilt views in a ViewPager, with each page's title taken from tabTitles
 * at the same index. Each view serves as its own page key.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ExerMaterialPagerAdapter extends PagerAdapter {

    private List<View> list;

    private String[] tabTitles;

    public ExerMaterialPagerAdapter(List<View> list, String[] tabTitles) {
        this.list = list;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Removes the view stored at that position; instantiateItem returned that same view, so it
     * matches the object being destroyed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(list.get(position));
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index past the end of tabTitles throws, so tabTitles needs at least as many entries
        // as list.
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
