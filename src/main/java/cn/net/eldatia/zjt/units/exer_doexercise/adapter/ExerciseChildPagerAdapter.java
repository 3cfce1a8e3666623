/*
 * Pages a replaceable list of views in a ViewPager, with each view acting as its own page key.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ExerciseChildPagerAdapter extends PagerAdapter  {
    private List<View> list;

    public ExerciseChildPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Only swaps the list reference; the pager sees the change after notifyDataSetChanged, and
     * POSITION_NONE then rebuilds every page.
     */
    public void setData(List<View> list){
        this.list=list;
    }

    /**
     * Removes the page object itself rather than looking it up by index, so removal still works
     * after setData has replaced the list.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(list.get(position));
        return list.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
