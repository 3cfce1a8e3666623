/*
 * Gives SubjectPagerAdapter a factory that builds a UserFavoFragment for each subject key, passing
 * the same type value to every page.
 */
package cn.net.eldatia.zjt.units.user_favorite.adapter;

import androidx.fragment.app.FragmentManager;

import cn.net.eldatia.zjt.ui.adapter.SubjectPagerAdapter;
import cn.net.eldatia.zjt.units.user_favorite.page.UserFavoFragment;

/**
 * 按科目分页（见SubjectPagerAdapter），每页一个UserFavoFragment
 */
public class ZjtUserFavoPagerAdapter extends SubjectPagerAdapter {
    public ZjtUserFavoPagerAdapter(String type, FragmentManager fm, String[] subjects, String subjectGroupKey) {
        super(fm, subjects, subjectGroupKey, subjectKey -> UserFavoFragment.newInstance(type, subjectKey));
    }
}
