/*
 * Builds one pager page per selected subject by walking the configured subject group, so pages
 * follow the group's order rather than the order of the subjects array. The constructor fills
 * titles and fragments together as parallel lists, so one position indexes both.
 */
package cn.net.eldatia.zjt.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * 按科目分页：科目组 p.subject.科目组 中被选中的科目各一页，页序随科目组，标题用简称（无则全称）；
 * 每页的fragment由page按科目key创建（笔记、错题、收藏共用）
 */
public class SubjectPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public SubjectPagerAdapter(FragmentManager fm, String[] subjects, String subjectGroupKey, Function<String, Fragment> page) {
        super(fm);
        JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
        JSONArray subjectArray = subjectObject == null ? null : subjectObject.getJSONArray(subjectGroupKey);
        // A missing p.subject object or group key leaves both lists empty, and the pager shows no
        // pages.
        for (int i = 0; subjectArray != null && i < subjectArray.size(); i++) {
            JSONObject subject = subjectArray.getJSONObject(i);
            String subjectKey = subject.getString("key");
            for (String selected : subjects) {
                // Selected keys that are not in the group are ignored, and break keeps a key
                // repeated in subjects from adding the same page twice. For example, group [math,
                // physics] with subjects [physics, math] yields math, then physics.
                if (subjectKey.equals(selected)) {
                    String shortname = subject.getString("shortname");
                    titles.add(shortname == null || shortname.isEmpty() ? subject.getString("name") : shortname);
                    fragments.add(page.apply(subjectKey));
                    break;
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged recreate all pages instead of keeping the
        // old ones.
        return POSITION_NONE;
    }
}
