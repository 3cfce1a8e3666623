/*
 * Builds one pager page per subject that appears both in the subject-group list stored in Pdu.dp
 * under a given group key and in the caller's array of selected subjects. The constructor and
 * setData run the same matching loop, filling two parallel lists: tab titles and fragments. Each
 * fragment is told its subject key and its index. After setData, notifyDataSetChanged,
 * getItemPosition and destroyItem together make the ViewPager drop the replaced fragments and
 * build the new ones.
 */
package cn.net.eldatia.zjt.units.exer_chapter.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.exer_chapter.page.ZjtExerChapterFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZjtExerChapterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fetched once when the adapter is created; setData looks up new group keys in this same
     * object rather than fetching it again.
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * ViewPage和fragment的适配器
     */
    public ZjtExerChapterPagerAdapter(FragmentManager fm,String[] subjects, String subgroupKey) {
        super(fm);
        // fastjson returns null for an absent key, and the loop guard below then produces zero
        // pages.
        JSONArray subjectArray = subjectObject.getJSONArray(subgroupKey);

        // The outer loop walks the data store's order, so tab order follows it and not the
        // subjects array; with subjects ["b","a"] and stored entries a then b, the tabs come out
        // a, b.
        for (int i = 0; subjectArray != null && i < subjectArray.size(); i++) {
            JSONObject innerArray = subjectArray.getJSONObject(i);
            String subjectKey = innerArray.getString("key");

            for (int j = 0; j < subjects.length; j++) {
                if (!subjectKey.equals(subjects[j])) {
                    continue;
                }

                String shortname = innerArray.getString("shortname");
                // An empty shortname falls back to the full name.
                if (shortname.equals("")) {
                    shortname = innerArray.getString("name");
                }

                titles.add(shortname);
                ZjtExerChapterFragment fragment = new ZjtExerChapterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", subjectKey);
                // The index is read before the add, so pages get 0, 1, 2 in order.
                bundle.putInt("param2", fragmentList.size());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                // Stops scanning subjects once matched, so a stored entry yields at most one page
                // even when subjects holds the same key twice.
                break;
            }
        }
    }

    /**
     * 选题改变后,重新设置数据
     */
    public void setData(String[] subjects, String subgroupKey) {
        JSONArray subjectArray = subjectObject.getJSONArray(subgroupKey);
        // Both lists are emptied together so titles and fragments stay the same length and aligned
        // by position.
        fragmentList.clear();
        titles.clear();
        for (int i = 0; subjectArray != null && i < subjectArray.size(); i++) {
            JSONObject innerArray = subjectArray.getJSONObject(i);
            String subjectKey = innerArray.getString("key");
            for (int j = 0; j < subjects.length; j++) {
                if (!subjectKey.equals(subjects[j])) {
                    continue;
                }
                String shortname = innerArray.getString("shortname");
                if (shortname.equals("")) {
                    shortname = innerArray.getString("name");
                }

                titles.add(shortname);
                ZjtExerChapterFragment fragment = new ZjtExerChapterFragment();
                Bundle bundle = new Bundle();

                bundle.putString("param1", subjectKey);
                bundle.putInt("param2", fragmentList.size());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
                break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    //重写这个方法，将设置每个Tab的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * A fragment still in fragmentList is not removed from the FragmentManager when it scrolls
     * away; only the fragments dropped by setData are removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //只销毁已被setData替换的fragment
        if (!fragmentList.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        // Titles and fragmentList always grow together, so either size gives the page count.
        return titles.size();
    }

    //这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
    // 表示数据没变化不用更新.notifyDataChange的时候重新生成fragment,否则不会生成.
    @Override
    public int getItemPosition(Object object) {
        // Because of this, every page is treated as gone after notifyDataSetChanged and is built
        // again from the current list.
        return POSITION_NONE;
    }
}
