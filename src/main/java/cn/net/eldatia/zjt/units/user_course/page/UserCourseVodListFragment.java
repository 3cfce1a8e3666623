/*
 * Fragment that fetches a course's video playback list and shows it in an expandable list.
 * newInstance packs its parameters into the arguments bundle, and onCreate unpacks them: param1 is
 * the first Api argument, param2 is the course number, and param3, index and isClick go on to the
 * adapter and the pager. onCreateView inflates the layout only once and keeps it in view. On that
 * first inflate it reads the course keys from Pdu.dp and then requests the list. Each successful
 * response either creates the adapter or replaces its data, and then registers the view with the
 * pager at index.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.eldatia.zjt.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.NestedExpandaleListView;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频回放
 */
@SuppressLint("ValidFragment")
public class UserCourseVodListFragment extends Fragment {

    /**
     * The value stored under ARG_PARAM2 ends up in the no field, not in a field named after it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    private String mParam1;
    private String mParam3;
    @BindView(R.id.elv_vod)
    NestedExpandaleListView elvVod;
    private Activity activity;
    /**
     * Cached root view, reused each time onCreateView runs after the first.
     */
    private View view;
    private UserCourseVodExpandListAdapter adapter;
    private String no;
    private String sg_key;
    private String source_no;
    String is_cache;
    private int index;
    /**
     * Set only through the constructor and not stored in the arguments, so an instance made with
     * the no-argument constructor keeps it null and setVp does nothing.
     */
    private ViewPagerForScrollView vp;
    private boolean isClick;

    public UserCourseVodListFragment() {
    }

    public UserCourseVodListFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    /**
     * @return A new instance of fragment UserCourseVodListFragment.
     */
    public static UserCourseVodListFragment newInstance(String param1, String param2, String param3, int index, ViewPagerForScrollView vp, boolean isClick) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putInt(ARG_PARAM4, index);
        args.putBoolean(ARG_PARAM5, isClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without setArguments; the fields then
        // keep their defaults (null, 0, false).
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            index = getArguments().getInt(ARG_PARAM4);
            isClick = getArguments().getBoolean(ARG_PARAM5);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds, reads keys and fires the request; later calls reuse
        // the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_vod_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // A reused view that still has a parent is logged and then detached, since a view
            // cannot be added to a new container while attached to another.
            if ((ViewGroup) view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hands the root view to the pager for position index; it is called only after a successful
     * response.
     */
    private void setVp() {
        if (vp != null) {
            vp.setObjectForPosition(view, index);
        }
    }


    private void initView() {
        // The listener only logs the visible and total item counts and changes no state.
        elvVod.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleItem, int total) {
                Log.e("TAG", "onScroll: " + visibleItem+"  "+total);
            }
        });
        // This runs after initData, so the request uses the sg_key and source_no read there.
        refreshList();
    }

    private void initData() {
        // The key is built by concatenation: for no = "A1" it reads "p.course.A1.sg_key". A null
        // no yields "p.course.null.sg_key".
        sg_key = Pdu.dp.get("p.course." + no + ".sg_key");
        source_no = Pdu.dp.get("p.course." + no + ".source_no");

    }


    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("no", source_no);
        params.put("sg_key", sg_key);
        String param = new JSONObject(params).toJSONString();
        // The mParam1 argument, the method name "get_vod_list" and the JSON params go to Api. The
        // callback runs with the response text, and the cached flag is not used.
        new Api(mParam1, "get_vod_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String callbackString, boolean cached) {
                // This check only looks for the text "rt" anywhere in the string, so it does not
                // prove the JSON has an rt object.
                if (TextUtils.isEmpty(callbackString)) return;
                if (!callbackString.contains("rt")) return;
                JSONObject jsonObject = JsonUtil.toJSONObject(callbackString);
                JSONObject data = jsonObject.getJSONObject("rt");
                // When s is false, the response is dropped silently and the list keeps its current
                // contents.
                if (data.getBooleanValue("s")) {
                    JSONObject object = data.getJSONObject("d");
                    JSONArray jsonArray = object.getJSONArray("vod_data");
                    // is_cache reaches the adapter only through its constructor, so later
                    // refreshes that use setNewData do not pass on a changed value.
                    is_cache = data.getJSONObject("d").getString("is_cache");
                    List<UserCourseVodBean> list = jsonArray.toJavaList(UserCourseVodBean.class);
                    // The first success creates the adapter. Later ones only swap the list, which
                    // keeps the same adapter on elvVod.
                    if (adapter == null) {
                        adapter = new UserCourseVodExpandListAdapter(list, activity, mParam3, is_cache, sg_key, isClick);
                        elvVod.setAdapter(adapter);
                    } else {
                        adapter.setNewData(list);
                    }
                    setVp();
                }
            }

            // Errors are ignored, so a failed request leaves the list as it was.
            @Override
            public void onError(String errMsg) {
            }
        }, activity).request();
    }

    /**
     * Public entry for reloading; it simply re-runs the same request.
     */
    public void refreshList() {
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is assumed to be an Activity. activity stays null until attach, and it is
        // passed to both the adapter and Api.
        activity = (Activity) context;
    }
}
