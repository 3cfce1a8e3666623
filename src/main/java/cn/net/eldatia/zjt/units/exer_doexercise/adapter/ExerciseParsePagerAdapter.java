/*
 * Builds one ExerParseDoexerciseParentFragment per JSON string in uiDataList, all with the mode
 * given to that call, and serves them to the pager in list order.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.units.exer_doexercise.fragment.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 做题viewpager adapter
 */
public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public ExerciseParsePagerAdapter(FragmentManager fragmentManager, List<String> uiDataList, int mode) {
        super(fragmentManager);
        setuiDataList(uiDataList, true, mode);
    }

    public void setuiDataList(List<String> uiDataList, boolean isclear, int mode) {
        // With isclear false, the new fragments are appended; the mode applies only to fragments
        // added in this call, so one adapter can hold pages built with different modes.
        if (isclear)
            fragmentList.clear();
        for (int i = 0; i < uiDataList.size(); i++) {
            String uiData = uiDataList.get(i);
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(uiData, mode));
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
        // POSITION_NONE makes the pager recreate every page after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
