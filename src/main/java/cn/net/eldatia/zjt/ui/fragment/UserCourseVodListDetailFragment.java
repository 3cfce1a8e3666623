/*
 * Lists the videos of a course in an ExpandableListView and tracks which group or child is marked
 * as playing. The first argument is a JSON array of course items, the second is passed to the
 * adapter and also supplies the "noitem" settings for the empty page, the third is the id of the
 * item now playing, and the fourth is passed to the adapter. Play clicks arrive from the adapter
 * as positions, update the playing flags on the list, and are forwarded as beans to the listener
 * set through setPlayBtnListener.
 */
package cn.net.eldatia.zjt.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.UserCourseVodDetailBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_course_vod.adapter.UserCourseVodDetailExpandListAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import java.util.List;

public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private List<UserCourseVodDetailBean> list;

    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String c_no;
    private Activity activity;

    @BindView(R.id.elv_vod)    ExpandableListView elvVod;
    @BindView(R.id.fl_container)    FrameLayout flContainer;
    @BindView(R.id.no_item)FrameLayout fl_no_item;//空页面

    private View emptyView;

    private View view;
    private UserCourseVodDetailExpandListAdapter adapter;
    /**
     * setPlayBtnListener must be called before the first play click, because both click handlers
     * call this listener without a check.
     */
    private PlayBtnListener playBtnListener;

    public static UserCourseVodListDetailFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            c_no = getArguments().getString(ARG_PARAM4);
        }
    }

    /**
     * Inflation, initData and initView run only on the first call, after binding so the list view
     * exists when the adapter is set; later calls detach the cached view from its old parent and
     * bind again, so the list and its expanded group survive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod_list_detail_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (((ViewGroup) view.getParent()) != null)
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        flContainer.setBackgroundColor(Style.white1);
    }

    private void initData() {
        // An empty first argument means no items, and the empty view built from the "noitem" entry
        // of the second argument is shown in place of the list.
        if (!mParam1.equals("")) {
            list = JsonUtil.toJSONArray(mParam1).toJavaList(UserCourseVodDetailBean.class);
            // For example, with items [type 1 id "a", type 2 with children "b" and "c"] and a
            // playing id "c", item 0 does not match, child 1 of item 1 is marked and g becomes 1,
            // so group 1 is expanded.
            int g = -1;//当前播放的子项所在group的位置
            for (int i = 0; i < list.size(); i++) {
                UserCourseVodDetailBean bean = list.get(i);
                switch (bean.type) {
                    case 1:
                        if (mParam3.equals(bean.id)) {
                            bean.btnPlayIsUsed = true;
                            i = list.size();//跳出外循环
                        }
                        break;
                    default:
                        if (bean.child != null) {
                            for (int j = 0; j < bean.child.size(); j++) {
                                UserCourseVodDetailBean.ChildBean child = bean.child.get(j);
                                if (mParam3.equals(child.id)) {
                                    // Only the child loop is cut short here, so later items are
                                    // still scanned and g ends at the last group holding a match.
                                    g = i;
                                    child.btnPlayIsUsed = true;
                                    j = bean.child.size();//跳出内循环
                                }
                            }
                        }
                        break;
                }
            }
            // activity is set in onAttach, which runs before onCreateView, so it is available
            // here.
            adapter = new UserCourseVodDetailExpandListAdapter(list, activity, mParam2, c_no);
            elvVod.setAdapter(adapter);
            adapter.setPlayBtnListener(this);

            if (g != -1)
                elvVod.expandGroup(g);//展开当前播放的子项所在的group
        } else {
            emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(mParam2), "noitem"));
            fl_no_item.addView(emptyView);
            fl_no_item.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks only group g as playing, clears every child flag of type-2 items, redraws the list,
     * and passes the group bean with the play code to the outward listener.
     */
    @Override
    public void groupClick(int g, String playCode) {
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);
            if (i == g) {
                bean.btnPlayIsUsed = true;
            } else {
                bean.btnPlayIsUsed = false;
            }
            if (bean.type == 2) {
                if (bean.child != null) {
                    for (int j = 0; j < bean.child.size(); j++) {
                        UserCourseVodDetailBean.ChildBean child = bean.child.get(j);
                        child.btnPlayIsUsed = false;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        UserCourseVodDetailBean bean = adapter.getGroup(g);
        playBtnListener.groupClick(bean, playCode);
    }

    /**
     * Clears every group flag and sets only child c of item g, so after this call no group is
     * marked; for g = 1 and c = 0 only the first child of item 1 stays set.
     */
    @Override
    public void childClick(int g, int c, String playCode) {
        for (int i = 0; i < list.size(); i++) {
            UserCourseVodDetailBean bean = list.get(i);

            bean.btnPlayIsUsed = false;

            if (bean.type == 2) {
                if (bean.child != null) {
                    for (int j = 0; j < bean.child.size(); j++) {
                        UserCourseVodDetailBean.ChildBean child = bean.child.get(j);
                        if (g == i && c == j) {
                            child.btnPlayIsUsed = true;
                        } else {
                            child.btnPlayIsUsed = false;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        UserCourseVodDetailBean.ChildBean bean = adapter.getChild(g, c);

        playBtnListener.childClick(bean, playCode);
    }


    /**
     * Unlike the adapter's callback, which reports positions, this passes the bean found at those
     * positions together with the play code.
     */
    public interface PlayBtnListener {
        void groupClick(UserCourseVodDetailBean bean, String playCode);

        void childClick(UserCourseVodDetailBean.ChildBean bean, String playCode);
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
