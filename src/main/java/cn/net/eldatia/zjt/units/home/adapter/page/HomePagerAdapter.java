/*
 * Builds the pages of a tabbed home pager: a first recommendation page, then one list page for
 * each subject in the chosen subject group whose key also appears in the given subject keys.
 * Titles and fragments sit in two lists that are always appended together, so index i of one
 * matches index i of the other. Subject data comes from the "p.subject" node, which is read once
 * when the adapter is created. setData rebuilds both lists and notifies the pager, and
 * getItemPosition then makes the pager recreate every page.
 */
package cn.net.eldatia.zjt.units.home.adapter.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.home.page.HomeAllFragment;
import cn.net.eldatia.zjt.units.home.page.HomeListFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Field initializers run before the constructor body, so this snapshot is taken before either
     * list is filled and is reused by every later setData call.
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
    /**
     * getCount and getPageTitle use this list, and getItem uses fragmentList, so both lists must
     * keep the same length and order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    String blocks_config;
    public HomePagerAdapter(FragmentManager fragmentManager,  String blocks_config,String[] subject,String subject_group) {
        super(fragmentManager);
        this.blocks_config=blocks_config;
        String all ="热门推荐";
        titles.add(all);
        HomeAllFragment homeAllFragment = new HomeAllFragment();
        Bundle args = new Bundle();
        // The first page receives only the blocks config under "param1"; the subject pages below
        // also receive their subject key.
        args.putString("param1", blocks_config);
        homeAllFragment.setArguments(args);
        fragmentList.add(homeAllFragment);
        // subject must be non-null here because its length is read. With no subjects or an empty
        // group only the first page is built.
        if (subject.length>0&&!TextUtils.isEmpty(subject_group)){
            JSONArray jsonArray = subjectObject.getJSONArray(subject_group);
            if (jsonArray!=null){
                // Page order follows the group's JSON array, not the subject array: group [A, B,
                // C] with subject ["C", "A"] gives pages first, A, C.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject subject_one = jsonArray.getJSONObject(i);
                    String key = subject_one.getString("key");
                    for (int j = 0; j < subject.length; j++) {
                        // The break after a match means each group entry adds at most one page,
                        // even if its key appears twice in subject.
                        if (key.equals(subject[j])){
                            String title = subject_one.getString("shortname");
                            // An empty shortname falls back to the full name for the tab title.
                            if (title.equals("")){
                                title =subject_one.getString("name");
                            }
                            titles.add(title);
                            HomeListFragment  homeListFragment =new HomeListFragment();
                            Bundle args1 = new Bundle();
                            args1.putString("param1", blocks_config);
                            // "param2" carries the subject key, so each list page knows which
                            // subject it shows.
                            args1.putString("param2", key);
                            homeListFragment.setArguments(args1);
                            fragmentList.add(homeListFragment);
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears the existing lists and rebuilds them, so each call yields one first page followed by
     * the subject pages.
     */
    public void setData(String blocks_config,String[] subject,String subject_group){
        // Both lists are cleared before rebuilding, so pages from the previous call do not remain.
        titles.clear();
        fragmentList.clear();
        this.blocks_config=blocks_config;
        String all ="推荐";
        this.blocks_config=blocks_config;
        titles.add(all);
        HomeAllFragment homeAllFragment = new HomeAllFragment();
        fragmentList.add(homeAllFragment);
        if (subject.length>0&&!TextUtils.isEmpty(subject_group)){
            JSONArray jsonArray = subjectObject.getJSONArray(subject_group);
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject subject_one = jsonArray.getJSONObject(i);
                    String key = subject_one.getString("key");
                    for (int j = 0; j < subject.length; j++) {
                        if (key.equals(subject[j])){
                            String title = subject_one.getString("shortname");
                            if (title.equals("")){
                                title =subject_one.getString("name");
                            }
                            titles.add(title);
                            HomeListFragment  homeListFragment =new HomeListFragment();
                            Bundle args1 = new Bundle();
                            args1.putString("param1", blocks_config);
                            args1.putString("param2", key);
                            homeListFragment.setArguments(args1);
                            fragmentList.add(homeListFragment);
                            break;
                        }
                    }
                }
                // notifyDataSetChanged is called on every branch, so the pager refreshes even when
                // only the first page is left.
                this.notifyDataSetChanged();
            }else {
                this.notifyDataSetChanged();
            }
        }else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only the first page receives the teacher, course and block data. Both the constructor and
     * setData add a HomeAllFragment at index 0 first, so the instanceof check passes after either
     * one.
     */
    public void setAllFragment(JSONObject teacherObject,JSONObject course_obj,JSONObject blocks_course){
        if (fragmentList.get(0) instanceof HomeAllFragment){
            HomeAllFragment homeAllFragment =(HomeAllFragment) fragmentList.get(0);
            homeAllFragment.setActive(teacherObject,course_obj,blocks_course);
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Equals fragmentList.size() because every title is added together with its fragment.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Empty body: the superclass is not called, so pages the pager releases are not removed or
     * saved by the adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
        // rebuilds all pages from the new lists.
        return POSITION_NONE;
    }

}
