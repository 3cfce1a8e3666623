/*
 * Shows one tab of wallet records as a paged list. newInstance stores the record type in the
 * arguments, and onCreate copies it into mParam1. After the host activity exists, the fragment
 * builds the list with a divider, an empty view and a load-more footer, then requests the first
 * page. Each successful response appends rows, stores the returned lastid as the cursor for the
 * next request, and calls passivecmd on the activity. Every request, including each one the
 * load-more footer triggers, goes through loadListData with the current cursor.
 */
package cn.net.eldatia.zjt.units.user_wallet.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.eldatia.zjt.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Record type for this tab, sent as "type" with every page request.
     */
    private String mParam1;
    @BindView(R.id.erv_record)
    EasyRecyclerView ervRecord;

    private UserWalletDetailActivity activity;
    /**
     * Paging cursor taken from the previous response; an empty value means no page has loaded yet.
     */
    private String lastid = "";
    private UserWalletDetailRecordAdapter adapter;
    /**
     * Limits the empty-view check to the first response, so an empty later page does not hide rows
     * already shown.
     */
    private boolean isFirst = true;


    public UserWalletDetailRecordFragment() {
        // Required empty public constructor
    }


    /**
     * Putting the type in the arguments rather than a field lets it come back when the system
     * recreates the fragment.
     */
    public static UserWalletDetailRecordFragment newInstance(String param1) {
        UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_wallet_detail_record_zjt, null);
        // Fills ervRecord from the inflated layout; initView later depends on it.
        ButterKnife.bind(this, rootView);
        return rootView;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast fails unless the host is UserWalletDetailActivity, whose noitem, unit and
        // passivecmd this fragment uses.
        activity = (UserWalletDetailActivity) getActivity();
        // The view must come first because onResponse appends to the adapter that initView
        // creates.
        initView();
        initData();

    }

    private void initData() {
        loadListData();

    }


    private void loadListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mParam1);
        // An empty cursor is sent as null instead of an empty string, so the first request carries
        // no real lastid.
        String lastid = TextUtils.isEmpty(this.lastid) ? null : this.lastid;
        map.put("lastid", lastid);
        String s = new JSONObject(map).toJSONString();
        // The request is keyed by the host activity's unit key, and the results come back to
        // onResponse or onError on this fragment.
        Api api = new Api(activity.unit.unitKey, "get_recordlist", s, this, activity);
        api.request();
    }

    private void initView() {
        //分隔符属性
        int padding_left = DensityUtil.dp2px(getContext(), 12);
        int color = Style.gray4;
        int size = DensityUtil.dp2px(getContext(), 0.5f);

        // The divider is 0.5dp thick, in gray4, inset 12dp on both the left and the right.
        DividerDecoration dividerDecoration = new DividerDecoration(color, size, padding_left, padding_left);

        ervRecord.addItemDecoration(dividerDecoration);

        ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        // Reads the text that setPageData stored on the activity, so setPageData must run before
        // this fragment builds its view.
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        ervRecord.setEmptyView(emptyView);
        adapter = new UserWalletDetailRecordAdapter(getContext());
        ervRecord.setAdapter(adapter);

        // Scrolling to the footer requests the next page with whatever lastid the last successful
        // response stored.
        adapter.setMore(R.layout.view_more_zjt, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadListData();
            }
        });
        adapter.setNoMore(R.layout.view_nomore_zjt);


    }

    @Override
    public void onResponse(String fmid, boolean success) {
        // Despite its name, fmid holds the response JSON, and the success flag is not read.
        JSONObject jsonObject = JsonUtil.toJSONObject(fmid);

        JSONObject rt = jsonObject.getJSONObject("rt");
        // When rt.s is false nothing changes: the cursor stays, no rows are added, and the footer
        // is not paused.
        boolean status = rt.getBooleanValue("s");
        //status 是否请求成功
        if (status) {
            JSONObject d = rt.getJSONObject("d");
            // The cursor for the next load-more request; a missing key stores null, which the next
            // request also sends as null.
            lastid = d.getString("lastid");
            //分页字节点
            JSONArray list_data = d.getJSONArray("list_data");

            List<UserWalletDetailRecordBean> mList = new ArrayList<>();
            for (int i = 0; i < list_data.size(); i++) {
                UserWalletDetailRecordBean bean = JsonUtil.toJSONObject(list_data.getJSONObject(i).toJSONString(), UserWalletDetailRecordBean.class);
                mList.add(bean);
            }


            // Appends to the rows already shown, so pages accumulate in the order they arrive.
            adapter.addAll(mList);
            if (isFirst) {
                isFirst = false;
                // The empty view appears only when the very first page comes back with no items.
                if (mList.size() == 0) {
                    ervRecord.showEmpty();
                }
            }
            activity.passivecmd();


        }
    }

    @Override
    public void onError(String e) {
        // Pausing stops the footer from loading again until it is tapped, so a failed page is not
        // retried in a loop.
        adapter.pauseMore();
        Toast.makeText(activity, e, Toast.LENGTH_SHORT).show();
    }
}
