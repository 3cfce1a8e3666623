/*
 * Gives the ViewPager one CachePrepareFragment per video group, titled with the group's title.
 * Each page receives its group id plus the full video JSON, and the fragment does its own
 * filtering.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.page.CachePrepareFragment;

import java.util.List;

public class CachePreparePagerAdapter extends FragmentStatePagerAdapter{
    List<GroupsBean> list;
    String vides;
    public CachePreparePagerAdapter(FragmentManager fm,List<GroupsBean> list,String vides) {
        super(fm);
        this.list=list;
        this.vides=vides;
    }
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call. The whole video JSON is passed so the fragment can
        // pick out the entries whose group matches.
        return CachePrepareFragment.newInstance(list.get(position).getId(),vides);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the
        // pager asks getItem again for the current pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
