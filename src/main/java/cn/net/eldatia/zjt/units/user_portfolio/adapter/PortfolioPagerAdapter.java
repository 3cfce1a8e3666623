/*
 * Builds one PortfolioListFragment page for each subject of a group, in the order of the subject
 * list stored under "p.subject", keeping only subjects whose key appears in the given array. A
 * page's title is the subject's short name, or its full name when the short name is empty. setData
 * rebuilds both lists and notifies the pager. Because getItemPosition always returns
 * POSITION_NONE, every page is then recreated rather than reused. titles and fragmentList are
 * filled together, so a count based on titles also bounds getItem.
 */
package cn.net.eldatia.zjt.units.user_portfolio.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.user_portfolio.page.PortfolioListFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PortfolioPagerAdapter extends FragmentStatePagerAdapter {
    private List<PortfolioListFragment> fragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Read once when the adapter is created; setData later works on this same object and does not
     * read the store again.
     */
    JSONObject subjectObject = Pdu.dp.getJsonObject("p.subject");

    public PortfolioPagerAdapter(FragmentManager fragmentManager,String[] array,String subjectKey) {
        super(fragmentManager);
        JSONArray jsonArray = subjectObject.getJSONArray(subjectKey);
        // The index handed to each page starts at -1, so the matching subjects A, B and C receive
        // -1, 0 and 1.
        int ii = -1;
        // A missing subject group gives a null array and no pages. Page order follows the JSON
        // array, not the order of the keys in array.
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            String key = obj.getString("key");
            for (int j = 0; j < array.length; j++) {
                if (key.equals(array[j])) {
                    String shortName = obj.getString("shortname");
                    // An empty short name falls back to the subject's full name.
                    if (shortName.equals("")) {
                        shortName = obj.getString("name");
                    }
                    titles.add(shortName);
                    PortfolioListFragment fragment = new PortfolioListFragment();
                    Bundle args = new Bundle();
                    args.putString(PortfolioListFragment.ARG_PARAM1, key);
                    args.putInt(PortfolioListFragment.ARG_PARAM2, ii);
                    fragment.setArguments(args);
                    fragmentList.add(fragment);
                    ii++;
                    // Stops at the first match, so a key listed twice in array still produces only
                    // one page.
                    break;
                }
            }
        }
    }

    public List<PortfolioListFragment> getList(){
        return fragmentList;
    }

    public void setData(String[] array,String subjectKey){
        JSONArray jsonArray = subjectObject.getJSONArray(subjectKey);
        // Both lists are cleared before the rebuild so that titles stay aligned with their
        // fragments.
        fragmentList.clear();
        titles.clear();
        int ii = -1;
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            String key = obj.getString("key");
            for (int j = 0; j < array.length; j++) {
                if (key.equals(array[j])) {
                    String shortName = obj.getString("shortname");
                    if (shortName.equals("")) {
                        shortName = obj.getString("name");
                    }
                    titles.add(shortName);
                    PortfolioListFragment fragment = new PortfolioListFragment();
                    Bundle args = new Bundle();
                    args.putString(PortfolioListFragment.ARG_PARAM1, key);
                    args.putInt(PortfolioListFragment.ARG_PARAM2, ii);
                    fragment.setArguments(args);
                    fragmentList.add(fragment);
                    ii++;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Hands the page back to the base adapter, so its fragment cache follows the current pages.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the pager
        // destroys each page and asks getItem for it again.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
