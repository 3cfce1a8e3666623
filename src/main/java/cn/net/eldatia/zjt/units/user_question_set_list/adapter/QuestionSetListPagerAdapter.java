/*
 * Builds the tabs of a subject pager. For the chosen category in "p.subject" it walks the
 * category's entries, keeps those whose key appears in the filter, and creates one
 * QuestionSetListFragment per kept entry, passing the JSON and the key as arguments. Titles and
 * fragments sit in two parallel lists, so position i names the same subject in both. setData
 * rebuilds both lists, and because getItemPosition reports every page as gone, the pager then
 * recreates all pages.
 */
package cn.net.eldatia.zjt.units.user_question_set_list.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.user_question_set_list.page.QuestionSetListFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QuestionSetListPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    String json;

    /**
     * Fetched when the adapter is created and shared by the constructor and setData.
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
    public QuestionSetListPagerAdapter(@NonNull FragmentManager fm, String json, String[] subjectKeysFilter, String chooseSubject) {
        super(fm);
        this.json = json;
        JSONArray jsonArray = subjectObject.getJSONArray(chooseSubject);
        // Tab order follows the category's entries, not the filter. With entries math, chinese,
        // english and filter {english, math}, the tabs are math then english. A category with no
        // array yields no tabs.
        for (int i = 0; jsonArray!=null&&i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString("key");
            for (int j = 0; j < subjectKeysFilter.length; j++) {
                String ff = subjectKeysFilter[j];
                // The break stops at the first matching filter value, so each entry yields at most
                // one tab even if the filter repeats a key.
                if (key.equals(ff)) {
                    String subName = jsonObject.getString("shortname");
                    // An empty short name falls back to the full name for the tab title.
                    if(subName.equals("")){
                        subName = jsonObject.getString("name");
                    }
                    titles.add(subName );
                    QuestionSetListFragment fragment = new QuestionSetListFragment();
                    Bundle args = new Bundle();
                    args.putString(QuestionSetListFragment.ARG_PARAM1, json);
                    args.putString(QuestionSetListFragment.ARG_PARAM2, key);
                    fragment.setArguments(args);
                    fragmentList.add(fragment);
                    break;
                }
            }
        }

    }

    public void setData(String json,String[] subjectKeysFilter, String chooseSubject){
        this.json = json;
        JSONArray jsonArray = subjectObject.getJSONArray(chooseSubject);
        // Both lists are cleared before rebuilding so that counts and positions stay aligned.
        fragmentList.clear();
        titles.clear();

        for (int i = 0; jsonArray!=null&&i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String key = jsonObject.getString("key");
            for (int j = 0; j < subjectKeysFilter.length; j++) {
                String ff = subjectKeysFilter[j];
                if (key.equals(ff)) {
                    String subName = jsonObject.getString("shortname");
                    if(subName.equals("")){
                        subName = jsonObject.getString("name");
                    }
                    titles.add(subName );
                    QuestionSetListFragment fragment = new QuestionSetListFragment();
                    Bundle args = new Bundle();
                    args.putString(QuestionSetListFragment.ARG_PARAM1, json);
                    args.putString(QuestionSetListFragment.ARG_PARAM2, key);
                    fragment.setArguments(args);
                    Log.e("TAG", "setData: "+key);
                    fragmentList.add(fragment);
                    break;
                }
            }
        }
        // Together with POSITION_NONE below, this makes the ViewPager drop every page and request
        // each one again.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every existing page is treated as removed, so after notifyDataSetChanged the pager calls
        // getItem again for each position.
        return POSITION_NONE;
    }
}
