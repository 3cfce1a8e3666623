/*
 * Builds the pages of a tabbed pager and a title list that runs in step with them. Each intro
 * entry of type "webview" becomes a web page. Each course area of type vod, live, exam_doexam or
 * question_set becomes a course-list page. The constructor and setNewData fill mFragmentList and
 * titles in that same order, passing each new page its future index and the shared
 * ViewPagerForScrollView. getItem, getCount and getPageTitle only read those two lists. Because
 * getItemPosition returns POSITION_NONE, the pager discards and recreates its existing pages after
 * setNewData calls notifyDataSetChanged.
 */
package cn.net.eldatia.zjt.units.user_course.adapter;

import android.view.ViewGroup;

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

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page fragments in display order. getmFragmentList hands out this same list object, so a
     * caller holding it sees the in-place rebuild done by setNewData.
     */
    private List<Fragment> mFragmentList;
    private List<IntroBean> introBeanList;
    private List<CourseAreaBean> courseAreaBeanList;
    private String unitKey;
    /**
     * JSON string of area settings. In "cs" mode a per-area entry is looked up from it by area
     * type; otherwise the whole string goes to every course page.
     */
    private String area_list;
    /**
     * Holds the constructor's isOk value. setNewData reads it to choose the "cs" lookup, and exam
     * and exercise pages receive it as an argument.
     */
    private String type;
    private String no;
    /**
     * Public and mutable from outside, but getPageTitle indexes it directly, so it must keep the
     * same length as mFragmentList.
     */
    public List<String> titles = new ArrayList<>();
    private  ViewPagerForScrollView vp;
    /**
     * These four hold the last fragment of each kind built by the constructor; if two areas share
     * a type, only the later fragment stays here.
     */
    private UserCourseExamListFragment courseExamListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseLiveListFragment courseLiveListFragment;

    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String isOk,ViewPagerForScrollView vp) {
        super(fm);
        this.unitKey = unitKey;
        this.no = no;
        this.type = isOk;
        this.area_list = area_list;
        this.introBeanList = introBeanList;
        this.courseAreaBeanList = courseAreaBeanList;
        this.vp = vp;
        mFragmentList = new ArrayList<>();
        String specificAreaList = null;
        // Intro entries of any type other than "webview" add neither a page nor a title.
        // mFragmentList.size() is the index the new page will take: two webview intros get 0 and
        // 1, so the first course page gets 2.
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()){
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel(),mFragmentList.size(),vp));
                    titles.add(bean.getTitle());
                    break;
            }
        }
        // Course pages always come after the intro pages, in the order of courseAreaBeanList.
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = courseAreaBeanList.get(i);
            // isOk must be non-null, or equals throws here. In "cs" mode bean.type is the key
            // passed to JsonUtil.getJsonData, so a "vod" area gets the entry read under "vod".
            if (isOk.equals("cs")){
                //获取特定的areaList
                specificAreaList = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), bean.type);
            }else {
                specificAreaList = area_list;
            }
            switch (bean.type){
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, specificAreaList,mFragmentList.size(),vp,false);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "live":
                        courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no ,specificAreaList,mFragmentList.size(),vp,false);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "exam_doexam":
                        courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, specificAreaList, isOk,true,mFragmentList.size(),vp);
                    mFragmentList.add(courseExamListFragment);
                    break;
                case "question_set":
                        courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey ,no,specificAreaList ,isOk,false,mFragmentList.size(),vp);
                        // The constructor calls setType(isOk) in addition to passing isOk to
                        // newInstance; the exercise pages built by setNewData do not get this
                        // extra call.
                        courseExerListFragment.setType(isOk);
                    mFragmentList.add(courseExerListFragment);
                    break;
                default:
                    continue;
            }
            // The title is added only when bean.type matches a case and a fragment is added, so
            // titles and mFragmentList keep the same length and getPageTitle(position) matches
            // its page.
            titles.add(bean.title);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position at or past getCount. A negative position still reaches get
        // and throws.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        // Reports 0 while mFragmentList is null, so a count can be taken before the list exists.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Rebuilds every page from the new intro list and the course areas kept from construction.
     * Like the constructor, it looks up area_list by bean.type only when type is "cs"; unlike the
     * constructor, it does not update the four typed fragment fields.
     */
    public void setNewData(List<IntroBean> introBeanList){
        // Clears both lists in place rather than replacing them, so the page and title counts drop
        // to zero together before the rebuild.
        this.introBeanList = introBeanList;
        mFragmentList.clear();
        titles.clear();
        for (IntroBean bean : introBeanList) {
            switch (bean.getType()){
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel(),mFragmentList.size(),vp));
                    titles.add(bean.getTitle());
                    break;
            }
        }
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean bean = courseAreaBeanList.get(i);
            // Uses the stored type, area_list and courseAreaBeanList, so only the intro list can
            // change through this method.
            String specificAreaList = type.equals("cs") ? JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), bean.type) : area_list;
            switch (bean.type){
                case "vod":
                    mFragmentList.add(UserCourseVodListFragment.newInstance(unitKey, no, specificAreaList,mFragmentList.size(),vp,false));
                    break;
                case "live":
                    mFragmentList.add(UserCourseLiveListFragment.newInstance(unitKey, no ,specificAreaList,mFragmentList.size(),vp,false));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserCourseExamListFragment.newInstance(unitKey, no, specificAreaList, type,true,mFragmentList.size(),vp));
                    break;
                case "question_set":
                    mFragmentList.add(UserCourseExerListFragment.newInstance(unitKey, no, specificAreaList, type,false,mFragmentList.size(),vp));
                    break;
                default:
                    continue;
            }
            titles.add(bean.title);
        }
        // Must run after both lists are rebuilt. POSITION_NONE from getItemPosition then makes the
        // pager replace every old page.
        this.notifyDataSetChanged();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside titles; this relies on titles
        // matching mFragmentList in length.
        return titles.get(position);
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        // Only a NullPointerException from the superclass is caught and printed to standard
        // output. Any other exception still propagates.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as no longer present, so each notifyDataSetChanged rebuilds all
        // pages, not just the changed ones.
        return POSITION_NONE;
    }
}
