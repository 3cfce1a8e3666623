/*
 * Builds the pages of a course video screen from a list of label beans. Each label of type list,
 * chatroom or handouts becomes one fragment, and any other type is dropped. The kept labels supply
 * the page count and titles, and the fragments are returned by position. The list and handouts
 * fragments are also kept in fields so the owning screen can reach them through the getters.
 */
package cn.net.eldatia.zjt.units.user_course_vod.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.net.eldatia.zjt.model.UserCourseVideoLabelBean;
import cn.net.eldatia.zjt.ui.fragment.ChatRoomFragment_JG;
import cn.net.eldatia.zjt.ui.fragment.ChatRoomFragment_TX;
import cn.net.eldatia.zjt.ui.fragment.ShoppingGuideWebviewFragment1;
import cn.net.eldatia.zjt.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserCourseVodPagerAdapter extends FragmentPagerAdapter {

    private List<UserCourseVideoLabelBean> labelBeanList;
    private List<Fragment> fragments;
    private UserCourseVodListDetailFragment listDetailFragment;
    private ShoppingGuideWebviewFragment1 handoutsWebviewFragment;

    /**
     * Holds the last list-type fragment built, or null if no label had that type.
     */
    public UserCourseVodListDetailFragment getListDetailFragment() {
        return listDetailFragment;
    }

    /**
     * Holds the last handouts fragment built, or null if no label had that type.
     */
    public ShoppingGuideWebviewFragment1 getHandoutsWebviewFragment() {
        return handoutsWebviewFragment;
    }

    public UserCourseVodPagerAdapter(FragmentManager fm, List<UserCourseVideoLabelBean> labelBeanList, String title, String previewSign, String preBtnContent, ViewPagerForScrollView viewPager) {
        super(fm);
        this.labelBeanList = new ArrayList<>();
        fragments = new ArrayList<>();
        // A label with any other type adds no fragment and is left out of the kept labels, so
        // fragments and labels stay the same length.
        for (int i = 0; i < labelBeanList.size(); i++) {
            UserCourseVideoLabelBean bean = labelBeanList.get(i);
            switch (bean.type) {
                case "list":
                    listDetailFragment = UserCourseVodListDetailFragment.newInstance(bean.data, title, previewSign, preBtnContent);
                    fragments.add(listDetailFragment);
                    break;
                case "chatroom":
                    // A chatroom page uses ChatRoomFragment_JG when the label's data JSON has
                    // live_platform equal to "jiguang". It uses ChatRoomFragment_TX for any other
                    // or missing value.
                    if (TextUtils.equals(JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.data), "live_platform"),"jiguang")){
                        fragments.add(ChatRoomFragment_JG.newInstance(bean.data));
                    }else {
                        fragments.add(ChatRoomFragment_TX.newInstance(bean.data));
                    }
                    break;
                case "handouts":
                    // Handouts read url, html and model from the wv JSON. fragments.size() taken
                    // before the add is the index this page will take, so labels of type list then
                    // handouts give index 1.
                    String url = JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "url");
                    handoutsWebviewFragment = ShoppingGuideWebviewFragment1.newInstance(JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "html"), url,
                            JsonUtil.getJsonData(JsonUtil.toJSONObject(bean.wv), "model"), fragments.size(), viewPager);
                    fragments.add(handoutsWebviewFragment);
                    break;
                default:
                    continue;
            }
            this.labelBeanList.add(bean);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the kept labels, which hold exactly one label per fragment.
        return labelBeanList == null ? 0 : labelBeanList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the kept labels, so page n shows the name of the label whose fragment
        // sits at index n.
        return labelBeanList.get(position).name;
    }
}
