/*
 * Builds the tab pages for a view pager and keeps a title for each page at the same index. First
 * come list fragments for course areas of type "question_set" or "exam_doexam", in list order,
 * then one web fragment for each intro of type "webview". Areas and intros of any other type get
 * no tab. Each area fragment receives its slice of area_list, looked up by the area's type.
 * getItemId adds baseId to the position and getItemPosition returns POSITION_NONE. When setNewData
 * raises baseId, the pager drops the old pages and fetches new ones.
 */
package cn.net.eldatia.zjt.units.user_question_set.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.eldatia.zjt.model.IntroBean;
import cn.net.eldatia.zjt.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.zjt.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.eldatia.zjt.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

public class QuestionSGPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<CourseAreaBean> courseAreaBeanList;
    private List<IntroBean> introBeanList;
    private String unitKey;
    private String no;
    private String area_list;
    private String type;
    private ViewPagerForScrollView vp;
    /**
     * Kept parallel to mFragmentList: every add to one is paired with an add to the other, so
     * getPageTitle(i) names getItem(i).
     */
    public List<String> titles = new ArrayList<>();
    private UserQuestionExerListFragment questionExerListFragment;
    private UserQuestionExamListFragment questionExamListFragment;
    /**
     * Offset added to every item id. With 3 pages the ids are 0 to 2; after setNewData baseId is 3
     * and the new pages get ids 3, 4 and so on.
     */
    private long baseId = 0;

    public QuestionSGPagerAdapter(FragmentManager fm, List<IntroBean> introBeanList, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no,
                                  String area_list, String type, ViewPagerForScrollView vp) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.vp = vp;
        this.area_list = area_list;
        this.introBeanList = introBeanList;
        this.type = type;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // The slice is chosen by type, not by position, so two areas of the same type receive
            // the same JSON string.
            String jsonString = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    // Only the last "question_set" area is kept in this field. setNewData keeps it
                    // on the new fragment.
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, jsonString, type, true, vp);
                    mFragmentList.add(questionExerListFragment);
                    titles.add(courseAreaBean.title);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, jsonString, type, vp);
                    mFragmentList.add(questionExamListFragment);
                    titles.add(courseAreaBean.title);
                    break;
            }
        }
        for (IntroBean introBean : introBeanList){
            String type_intr = introBean.getType();
            switch (type_intr){
                case "webview":
                    // mFragmentList.size() is read before the add, so it equals this web
                    // fragment's own tab index.
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(), introBean.getWv().getModel(),mFragmentList.size(),vp));
                    titles.add(introBean.getTitle());
                    break;
            }
        }

    }

    /**
     * Null when no "question_set" area was given; after setNewData it is the fragment created
     * there.
     */
    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter looks up existing fragments by this id, so a changed id makes it
        // call getItem for a fresh fragment.
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every existing page counts as removed on notifyDataSetChanged, so the pager rebuilds all
        // of them rather than keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Rebuilds every tab from new areas but keeps the intro list given at construction.
     * Item ids move past the old ones, so pages already created are replaced after this call.
     */
    public void setNewData(List<CourseAreaBean> courseAreaBeans) {
        this.courseAreaBeanList = courseAreaBeans;
        // Must run before clear(), because it needs the old page count to move past the old ids.
        baseId += mFragmentList.size();
        mFragmentList.clear();
        titles.clear();
        for (int i=0;i<courseAreaBeanList.size();i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String jsonString = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    titles.add(courseAreaBean.title);
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, jsonString, type, true, vp);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    titles.add(courseAreaBean.title);
                    mFragmentList.add(UserQuestionExamListFragment.newInstance(unitKey, no, jsonString, type, vp));
                    break;
            }
        }
        for (IntroBean introBean : introBeanList){
            String type_intr = introBean.getType();
            switch (type_intr){
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(introBean.getWv().getHtml(), introBean.getWv().getUrl(), introBean.getWv().getModel(),mFragmentList.size(),vp));
                    titles.add(introBean.getTitle());
                    break;
            }
        }
        // Makes the pager query getCount, getItemPosition and getItem again for the rebuilt lists.
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
