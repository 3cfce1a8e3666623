/*
 * Builds the exercise pager's fragments from JSON strings, one candidate page per string. The
 * fragment class is chosen by the "type" of the first entry in each string's uiList array: 1
 * cover, 2 group cover, 3 question, 4 group summary. FragmentStatePagerAdapter takes pages from
 * the built list through getItem, and POSITION_NONE makes the pager recreate pages after each
 * rebuild.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerCoverFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerDoexerciseParentFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerGroupcoverFragmentExer;
import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerGroupsummaryFragmentExer;
import cn.net.eldatia.zjt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题viewpager adapter
 */
public class ExercisePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public ExercisePagerAdapter(FragmentManager fragmentManager, List<String> uiDataList) {
        super(fragmentManager);
        setuiDataList(uiDataList, true);
    }


    public void setuiDataList(List<String> uiDataList, boolean isclear) {
        // With isclear false, the new pages are appended after the ones already built.
        if (isclear)
            fragmentList.clear();

        for (int i = 0; i < uiDataList.size(); i++) {
            String uiData = uiDataList.get(i);
            int type = JsonUtil.toJSONObject(uiData).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            // Any other type adds no fragment, so page indexes can differ from uiDataList indexes.
            switch (type) {
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(uiData));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(uiData));
                    break;
                case 3:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(uiData));
                    break;
                case 4:
                    // The flag is true only when the summary comes from the final string of this
                    // call's list, e.g. with 5 strings only index 4; pages added by earlier calls
                    // do not count.
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(uiData, i == uiDataList.size() - 1));
                    break;
                default:
                    break;
            }
        }
        // 更新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be recreated after notifyDataSetChanged.
        return POSITION_NONE;
    }

}
