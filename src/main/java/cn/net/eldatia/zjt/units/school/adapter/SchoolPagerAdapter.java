/*
 * Turns a JSON array of school groups into pager pages. The constructor builds one SchoolFragment
 * per element up front from its "sids" string, and getPageTitle reads the same element's "name".
 * The fragment list and the data array share indices, so position i refers to element i in both.
 */
package cn.net.eldatia.zjt.units.school.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.eldatia.zjt.units.school.page.SchoolFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class SchoolPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> mFragmentList;

    private JSONArray data;

    public SchoolPagerAdapter(FragmentManager fm, JSONArray data) {
        super(fm);
        this.data = data;
        this.mFragmentList = new ArrayList<Fragment>();

        // data must be non-null. An empty array yields a pager with zero pages.
        for (int i = 0; i < data.size(); i++) {
            mFragmentList.add(SchoolFragment.newInstance(data.getJSONObject(i).getString("sids"), "", ""));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Doing nothing here means the superclass never detaches a fragment when its page leaves the
     * window, so every page's view is kept.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {//重写getPageTitle(int pos)来设置Tab的标题
        return data.getJSONObject(position).getString("name");
    }
}
