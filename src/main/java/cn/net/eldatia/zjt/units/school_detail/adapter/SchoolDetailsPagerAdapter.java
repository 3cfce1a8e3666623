/*
 * Builds the pages of a school's detail pager from a SchoolDetailsBean. Each intro entry of type
 * "webview" becomes a ShoppingGuideWebviewFragment, and entries of other types are skipped. A
 * course page titled "开设课程" is added last when course_number is positive. Fragments and titles are
 * added in step, so getItem and getPageTitle share indexes.
 */
package cn.net.eldatia.zjt.units.school_detail.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.zjt.units.school_detail.model.SchoolDetailsBean;
import cn.net.eldatia.zjt.units.school_detail.page.SchoolCourseFragment;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private List<SchoolDetailsBean.IntroBean> data;
    private List<Fragment> mFragmentList;
    private List<String> titles = new ArrayList<>();

    public SchoolDetailsPagerAdapter(FragmentManager fragmentManager, SchoolDetailsBean schoolDetailsBean, ViewPagerForScrollView container) {
        super(fragmentManager);
        data = schoolDetailsBean.getIntro();
        mFragmentList = new ArrayList<>();
        for (SchoolDetailsBean.IntroBean d : data) {
            switch (d.getType()) {
                case "webview":
                    // mFragmentList.size() is read before the add, so it is the index this page
                    // will get. For intro types [webview, text, webview] the two pages get 0 and
                    // 1.
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(JSON.toJSONString(d.getWv().getHtml()), d.getWv().getUrl(), d.getWv().getModel(), mFragmentList.size(), container));
                    titles.add(d.getTitle());
                    break;
                default:
                    break;
            }
        }
        if (schoolDetailsBean.getCourse_number() > 0) {
            // The course page gets its index as a string and the course data serialized to JSON.
            // For two web pages it receives "2".
            mFragmentList.add(SchoolCourseFragment.newInstance(JSON.toJSONString(schoolDetailsBean.getCourse()), mFragmentList.size() + "", "", container));
            titles.add("开设课程");
        }
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    /**
     * Empty override: super is not called, so pages leaving the pager are never removed and keep
     * their fragment state.
     */
    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
    }

}
