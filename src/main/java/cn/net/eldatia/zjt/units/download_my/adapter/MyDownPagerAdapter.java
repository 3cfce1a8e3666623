/*
 * Builds one tab page per object in the JSON array parsed from classify. Each page is a
 * MyDownFragment created from that object's "type", and the tab title is its "label". The empty
 * destroyItem skips FragmentPagerAdapter's detach step, so fragments stay attached when their
 * pages leave the offscreen range.
 */
package cn.net.eldatia.zjt.units.download_my.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.eldatia.zjt.units.download_my.page.MyDownFragment;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter {

    JSONArray array;

    public MyDownPagerAdapter(FragmentManager fm, String classify) {
        super(fm);
        array = JsonUtil.toJSONArray(classify);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // this runs once per page.
        return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return array.getJSONObject(position).getString("label");
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
