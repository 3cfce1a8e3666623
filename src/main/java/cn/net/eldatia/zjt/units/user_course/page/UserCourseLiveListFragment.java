/*
 * Lists live and recorded sessions for a course in an EasyRecyclerView and opens them on click.
 * onCreate reads the arguments. onCreateView inflates the layout once and runs initView, which
 * reads source_no, parses command settings and style from mParam3, builds the adapter and starts
 * refreshList. onRefresh sends a "get_live_list" request carrying source_no; a successful response
 * replaces the adapter's items and registers the view with the pager. onItemClick uses live_status
 * and isClick to decide between an alert and running a live or playback command.
 */
package cn.net.eldatia.zjt.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.eldatia.zjt.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选课直播/点播
 */

@SuppressLint("ValidFragment")
public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    private View view;
    // 列表
    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    // Adapter
    private UserCourseLiveAdapter adapter;

    /**
     * Bundle keys: param2 is the course no, param3 is a JSON string of display and click settings,
     * param4 is the pager index and param5 is the click flag. param1 is passed as the first
     * argument of each Api request.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    // 课程/专项No
    private String no;

    private Activity activity;
    private String mParam1;
    private String mParam3;
    private int index;
    /**
     * The command type and parameter pairs come from mParam3 in initView. The parameter strings
     * are rewritten with the clicked item's id on each click, and the result is kept for the next
     * click.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;
    /**
     * Read in initView from the course node and sent as "no" in every list request, so it must be
     * set before onRefresh runs.
     */
    private String source_no;
    private boolean isClick;
    private ViewPagerForScrollView vp;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserCourseLiveListFragment.
     */
    public static UserCourseLiveListFragment newInstance(String param1, String param2,
                                                         String param3, int param4, ViewPagerForScrollView vp, boolean isClick) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment(vp);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putInt(ARG_PARAM4, param4);
        args.putBoolean(ARG_PARAM5, isClick);
        fragment.setArguments(args);
        return fragment;
    }

    public UserCourseLiveListFragment() {
    }

    /**
     * As in the exercise list, vp lives only in this field and is null after recreation through
     * the no-argument constructor.
     */
    public UserCourseLiveListFragment(ViewPagerForScrollView vp) {
        this.vp = vp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // The first call builds everything; later calls detach the cached view from its previous
        // parent so it can be attached again.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_user_course_live_zjt, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: " + "parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void setVp() {
        if (vp != null) {
            vp.setObjectForPosition(view, index);
        }
    }

    private void initData() {

    }

    private void initView() {
        source_no = Pdu.dp.get("p.course."+ no +".source_no");
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the inner RecyclerView does not dispatch nested scroll events
        // to its parents.
        ervLive.getRecyclerView().setNestedScrollingEnabled(false);
        // mParam3 is expected to be JSON providing live_cmd_click, vod_cmd_click and style
        // entries; the style is passed to the adapter.
        JSONObject jsonObject = JsonUtil.toJSONObject(mParam3);
        liveCmdType = JsonUtil.getJsonData(jsonObject, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(jsonObject, "live_cmd_click.param");

        vodCmdType = JsonUtil.getJsonData(jsonObject, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(jsonObject, "vod_cmd_click.param");
        String style = JsonUtil.getJsonData(jsonObject, "style");
        adapter = new UserCourseLiveAdapter(activity, style);
        ervLive.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh directly, without going through refreshList.
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        refreshList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Example: with source_no "A1" the request body is {"no":"A1"}.
        Map<String, Object> params = new HashMap<>();
        params.put("no", source_no);
        String param = new JSONObject(params).toJSONString();
        new Api(mParam1, "get_live_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isCachedData) {
                JSONObject resultJsonObj = JsonUtil.toJSONObject(result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    JSONObject d = rt == null ? null : rt.getJSONObject("d");
                    // is_cache is read only when "rt.d" is present. It is read before the success
                    // flag is checked.
                    if (d != null) {
                        is_cache = d.getString("is_cache");
                    }
                    // A success needs rt.s true and an rt.d object. The list is then cleared
                    // before the new items are added, so repeated refreshes do not duplicate
                    // entries.
                    if (d != null && rt.getBooleanValue("s")) {
                        JSONArray live_data = d.getJSONArray("live_data");
                        List<UserCourseLiveBean> userCourseLiveBeanList = live_data.toJavaList(UserCourseLiveBean.class);
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        setVp();
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                if (ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        },activity).request();
    }

    /**
     * Holds the last "is_cache" value from a response that carried "rt.d".
     */
    String is_cache;

    /**
     * Shows the refresh indicator first, then requests the list; initView calls this once on first
     * creation.
     */
    public void refreshList() {
        if (ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    /**
     * item的点击事件
     */
    @Override
    public void onItemClick(int position) {
        // Negative positions are clamped, so -1 opens the first item.
        if (position < 0) {
            position = 0;
        }
        UserCourseLiveBean data = adapter.getItem(position);
        // 0 is not started, 1 is live, 2 is ended and 3 is playback. Without isClick each case
        // shows the purchase prompt, except playback items whose is_free is "1". Other status
        // values do nothing.
        switch (data.live_status) {
            case 0:
                if (!isClick) {
                    Alert.open("购买添加后可以使用");
                } else {
                    Alert.open("直播未开始");
                }
                break;
            case 1:
                if (!isClick) {
                    Alert.open("购买添加后可以使用");
                } else {
                    // Writes the item id into options.constructParam.id and stores the result back
                    // in liveParam before running the live command.
                    liveParam = Pdu.dp.updateNode(liveParam, "options.constructParam.id", data.id);
                    Pdu.cmd.run(activity, liveCmdType, liveParam);
                }
                break;
            case 2:
                if (!isClick) {
                    Alert.open("购买添加后可以使用");
                } else {
                    Alert.open("直播已结束");
                }
                break;
            case 3:
                if (!isClick && !TextUtils.equals(data.is_free, "1")) {
                    Alert.open("购买添加后可以使用");
                } else {
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.id", data.id);
                    // Playback sets options.constructParam.open to an empty string in addition to
                    // the id before running the playback command.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                    Pdu.cmd.run(activity, vodCmdType, vodParam);
                }
                break;
        }
    }
}
