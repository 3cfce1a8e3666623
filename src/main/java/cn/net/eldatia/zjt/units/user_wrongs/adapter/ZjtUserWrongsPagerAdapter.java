/*
 * Gives SubjectPagerAdapter a factory that builds a UserWrongFragment for each subject key,
 * passing the same type value to every page.
 */
package cn.net.eldatia.zjt.units.user_wrongs.adapter;

import androidx.fragment.app.FragmentManager;

import cn.net.eldatia.zjt.ui.adapter.SubjectPagerAdapter;
import cn.net.eldatia.zjt.units.user_wrongs.page.UserWrongFragment;

/**
 * 按科目分页（见SubjectPagerAdapter），每页一个UserWrongFragment
 */
public class ZjtUserWrongsPagerAdapter extends SubjectPagerAdapter {
    public ZjtUserWrongsPagerAdapter(String type, FragmentManager fm, String[] subjects, String subjectGroupKey) {
        super(fm, subjects, subjectGroupKey, subjectKey -> UserWrongFragment.newInstance(type, subjectKey));
    }
}
