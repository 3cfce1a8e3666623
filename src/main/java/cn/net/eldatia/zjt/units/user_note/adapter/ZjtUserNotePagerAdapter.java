/*
 * Gives SubjectPagerAdapter a factory that builds a UserNoteFragment for each subject key, passing
 * the same type value to every page.
 */
package cn.net.eldatia.zjt.units.user_note.adapter;

import androidx.fragment.app.FragmentManager;

import cn.net.eldatia.zjt.ui.adapter.SubjectPagerAdapter;
import cn.net.eldatia.zjt.units.user_note.page.UserNoteFragment;

/**
 * 按科目分页（见SubjectPagerAdapter），每页一个UserNoteFragment
 */
public class ZjtUserNotePagerAdapter extends SubjectPagerAdapter {
    public ZjtUserNotePagerAdapter(String type, FragmentManager fm, String[] subjects, String subjectGroupKey) {
        super(fm, subjects, subjectGroupKey, subjectKey -> UserNoteFragment.newInstance(type, subjectKey));
    }
}
