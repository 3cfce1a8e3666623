/*
 * Supplies the tabs of a course detail ViewPager: one list fragment per known course area type,
 * followed by one web page fragment per webview intro entry. The titles list is filled in step
 * with mFragmentList, so getPageTitle and getItem agree at each index. Each fragment is given its
 * own tab index, which is the list size at the moment it is created, along with the shared
 * ViewPagerForScrollView. setNewData rebuilds both lists and notifies the pager, and
 * getItemPosition makes the pager recreate the pages.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.net.eldatia.zjt.model.IntroBean;
import cn.net.eldatia.zjt.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseExamListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseExerListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseLiveListFragment;
import cn.net.eldatia.zjt.units.user_course.page.UserCourseVodListFragment;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List<IntroBean> introBeanList;
    private UserCourseExamListFragment courseExamListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseLiveListFragment courseLiveListFragment;
    private List<CourseAreaBean> courseAreaBeanList;

    /**
     * Tab titles, kept parallel to mFragmentList; a title is added only together with a fragment.
     */
    public List<String> titles = new ArrayList<>();

    /**
     * Returns the adapter's own list, so changes made by a caller change the pages.
     */
    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    private List<Fragment> mFragmentList;
    private String no, area_list, type, unitKey;
    private ViewPagerForScrollView vp;

    public CourseDetailPagerAdapter(FragmentManager fm, List<IntroBean> introBeanList, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type, ViewPagerForScrollView vp) {
        super(fm);
        this.unitKey = unitKey;
        this.no = no;
        this.type = type;
        this.area_list = area_list;
        this.introBeanList = introBeanList;
        this.courseAreaBeanList = courseAreaBeanList;
        this.vp = vp;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = courseAreaBeanList.get(i);
            // area_list is parsed again on each pass; data is the part stored under the area's
            // type and is handed to that area's fragment.
            JSONObject areaListObject = JsonUtil.toJSONObject(area_list);
            String data = JsonUtil.getJsonData(areaListObject, bean.type);
            // Area types not listed here add neither a fragment nor a title.
            switch (bean.type) {
                case "live":
                    // mFragmentList.size() is the index this fragment will take. Example: areas
                    // live, an unknown type and vod give live index 0 and vod index 1, with their
                    // titles at the same indexes.
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, data, mFragmentList.size(), vp, true);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, data, mFragmentList.size(), vp, true);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, data, type, true, mFragmentList.size(), vp);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, data, type, true, mFragmentList.size(), vp);
                    mFragmentList.add(courseExamListFragment);
                    break;
                default:
                    continue;
            }
            titles.add(bean.title);
        }

        // Intro entries come after all the area tabs; only type "webview" adds a page, and other
        // types are ignored.
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel(), mFragmentList.size(), vp));
                    titles.add(bean.getTitle());
                    break;
            }
        }

    }

    /**
     * These getters return null when no area of that type was built; with several areas of one
     * type, they return the one built last.
     */
    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }


    @Override
    public Fragment getItem(int i) {
        // An index past the end gives null instead of throwing.
        return getCount() > i ? mFragmentList.get(i) : null;
    }

    @Override
    public int getCount() {
        // Reports zero pages while the list is null.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }


    /**
     * Rebuilds every tab from scratch. The stored area fragments kept for the getters are
     * replaced with the new instances.
     */
    public void setNewData(List<IntroBean> introBeanList) {
        // Only the intro list is replaced; the area list, the area_list JSON and the other
        // constructor values are reused.
        this.introBeanList = introBeanList;
        mFragmentList.clear();
        titles.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = courseAreaBeanList.get(i);
            JSONObject areaListObject = JsonUtil.toJSONObject(area_list);
            String data = JsonUtil.getJsonData(areaListObject, bean.type);
            switch (bean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, data, mFragmentList.size(), vp, true);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, data, mFragmentList.size(), vp, true);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, data, type, true, mFragmentList.size(), vp);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, data, type, true, mFragmentList.size(), vp);
                    mFragmentList.add(courseExamListFragment);
                    break;
                default:
                    continue;
            }
            titles.add(bean.title);
        }

        for (IntroBean bean : introBeanList) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(), bean.getWv().getUrl(), bean.getWv().getModel(), mFragmentList.size(), vp));
                    titles.add(bean.getTitle());
                    break;
            }
        }

        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop its old
        // pages and ask getItem for the new ones.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this has no bounds check, so position must be below titles.size().
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that each existing page is gone, so every
        // notifyDataSetChanged recreates all the tabs instead of reusing old fragments.
        return POSITION_NONE;
    }
}
