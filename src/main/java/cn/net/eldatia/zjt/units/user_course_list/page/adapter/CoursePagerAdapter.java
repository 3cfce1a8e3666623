/*
 * Builds one CourseListFragment page per subject type whose key is listed in arr. The candidate
 * types come from the "p.subject" object under typeKey. Titles and fragments are appended in step,
 * so index i of both lists is the same tab. Tab order follows the config array, not arr. Each
 * fragment gets the json string as "param1" and its key as "param2". setData rebuilds both lists
 * and notifies the pager. Because getItemPosition returns POSITION_NONE, every existing page is
 * dropped and fetched again through getItem.
 */
package cn.net.eldatia.zjt.units.user_course_list.page.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.user_course_list.page.CourseListFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This field initializer runs before either constructor body, and both constructors and
     * setData then read types from this one object.
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    String json;

    /**
     * This constructor leaves both lists empty, so getCount is 0 until setData fills them.
     */
    public CoursePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    public CoursePagerAdapter(FragmentManager fragmentManager, String json, String[] arr,String typeKey) {
        super(fragmentManager);
        this.json = json;
        JSONArray typeArray = subjectObject.getJSONArray(typeKey);
        // If typeKey has no array, typeArray is null and the loop adds no tabs.
        for (int i = 0; typeArray != null && i < typeArray.size(); i++) {
            JSONObject typeItem = typeArray.getJSONObject(i);
            String key = typeItem.getString("key");
            // The inner loop only tests whether key is in arr, and break stops at the first match.
            // With arr {"a","a"}, type "a" still adds one tab.
            for (int j = 0; j < arr.length; j++) {
                if (key.equals(arr[j])) {
                    String name = typeItem.getString("shortname");
                    // An empty shortname falls back to the full name for the tab title.
                    if (name.equals("")) {
                        name = typeItem.getString("name");
                    }
                    titles.add(name);
                    CourseListFragment courseListFragment = new CourseListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", json);
                    bundle.putString("param2", key);
                    courseListFragment.setArguments(bundle);
                    fragmentList.add(courseListFragment);
                    break;
                }
            }
        }
    }

    public void setData(String json, String[] arr,String typeKey) {
        this.json = json;
        JSONArray typeArray = subjectObject.getJSONArray(typeKey);
        // Both lists are cleared together before the rebuild, which keeps titles and fragmentList
        // the same length and drops the old tabs.
        fragmentList.clear();
        titles.clear();
        for (int i = 0; typeArray != null && i < typeArray.size(); i++) {
            JSONObject typeItem = typeArray.getJSONObject(i);
            String key = typeItem.getString("key");
            for (int j = 0; j < arr.length; j++) {
                if (key.equals(arr[j])) {
                    String name = typeItem.getString("shortname");
                    if (name.equals("")) {
                        name = typeItem.getString("name");
                    }
                    titles.add(name);
                    CourseListFragment courseListFragment = new CourseListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", json);
                    bundle.putString("param2", key);
                    courseListFragment.setArguments(bundle);
                    Log.e("TAG", "setData: "+key);
                    fragmentList.add(courseListFragment);
                    break;
                }
            }
        }
        // The pager only learns about the new lists here. Without this call it would keep the old
        // count and pages.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as removed after notifyDataSetChanged, so
        // pages rebuilt by setData actually appear.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, which always grows and shrinks with fragmentList, so
        // getItem(position) stays in range.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
