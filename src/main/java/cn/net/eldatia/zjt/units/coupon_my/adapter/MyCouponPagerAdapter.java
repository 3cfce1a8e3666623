/*
 * Feeds a two-tab pager: "可用券" shows a UsableFragment and "已失效" shows a DisableFragment, each
 * created once in the constructor and returned by position. Page titles and the page count both
 * come from the titles array.
 */
package cn.net.eldatia.zjt.units.coupon_my.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.eldatia.zjt.units.coupon_my.page.DisableFragment;
import cn.net.eldatia.zjt.units.coupon_my.page.UsableFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount uses this array's length, so it must stay the same length as mFragmentList.
     */
    String[] titles = new String[]{"可用券","已失效"};
    private List<Fragment> mFragmentList = new ArrayList<>();

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
        // Both fragments are created with the same three arguments.
        mFragmentList.add(UsableFragment.newInstance(",","",""));
        mFragmentList.add(DisableFragment.newInstance(",","",""));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The empty body skips the FragmentPagerAdapter code that detaches a fragment, so pages moved
     * off screen stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
