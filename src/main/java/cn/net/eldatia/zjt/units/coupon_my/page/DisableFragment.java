/*
 * Lists the user's coupons that can no longer be used, those marked used or past their end time,
 * inside MyCouponActivity. Coupons come from the cached array under "p.user.coupon" in Pdu.dp.
 * initView filters them on the first build and getData applies the same filter when the activity
 * asks for a refresh. The host must be a MyCouponActivity, because onAttach casts the context and
 * the setup reads its unitObject and noitem. The inflated root is kept across view recreation, so
 * the list is built only once.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.units.coupon_my.adapter.MyDisCouponAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DisableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DisableFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;

    @BindView(R.id.recyclerView)
    RecyclerView rv;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    JSONObject jsonObject;
    MyDisCouponAdapter adapter;
    /**
     * Set in onAttach. A host of any other type makes that cast throw ClassCastException.
     */
    private MyCouponActivity activity;
    private View view;
    Unbinder unbinder;

    public DisableFragment() {

    }

    /**
     * Puts the three strings in the arguments bundle so they survive recreation; onCreate reads
     * them back into mParam1 to mParam3.
     */
    public static DisableFragment newInstance(String param1, String param2, String param3) {
        DisableFragment fragment = new DisableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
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
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(view ==null){
            // The first call inflates, binds and builds the list; later calls reuse the same view
            // and only rebind it.
            view = inflater.inflate(R.layout.fragment_recyclerview_zjt, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        }else {
            if((ViewGroup)view.getParent()!=null){
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // A view that still has a parent cannot be added to a new container, so it is detached
            // before it is returned.
            CommonUtil.removewSelfFromParent(view);
            // Binding again is needed because onDestroyView unbinds, and that nulls rv and
            // flNoItem.
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initData() {
        // Reads the host's unit JSON, so the activity must have run onConstructUnitData before
        // this view is created.
        jsonObject = activity.unitObject;
    }

    private void initView() {
        View noItemView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(noItemView);
        // Adds 20dp padding on the left, top and right, and none at the bottom.
        rv.setPadding(DensityUtil.dp2px(activity, 20), DensityUtil.dp2px(activity, 20), DensityUtil.dp2px(activity, 20), 0);
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        JSONArray returnData = new JSONArray();
        JSONArray privateCouponCache = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < privateCouponCache.size(); i++) {
            JSONObject object = privateCouponCache.getJSONObject(i);
            // A coupon with used == 1 is always listed. Any other coupon is listed only once it
            // has expired: pd_to is in seconds and is scaled to milliseconds, so pd_to =
            // 1700000000 is compared as 1,700,000,000,000 ms against the current time. A missing
            // pd_to reads as 0 and counts as expired.
            if (object.getIntValue("used") == 1) {
                returnData.add(object);
            } else {
                long pd_to = object.getLongValue("pd_to");
                if (pd_to * 1000L < System.currentTimeMillis()) {
                    returnData.add(object);
                }
            }
        }
        adapter = new MyDisCouponAdapter(activity, returnData);
        rv.setAdapter(adapter);
        setNoitem(returnData);
    }

    /**
     * The placeholder is shown only when the filtered list is empty.
     */
    private void setNoitem(JSONArray returnData) {
        if (returnData.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the list again from the current cache with the same filter and swaps it into the
     * adapter. This needs initView to have run, because that is where the adapter is created.
     */
    public void getData() {
        JSONArray returnData = new JSONArray();
        JSONArray privateCouponCache = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < privateCouponCache.size(); i++) {
            JSONObject object = privateCouponCache.getJSONObject(i);
            if (object.getIntValue("used") == 1) {
                returnData.add(object);
            } else {
                long pd_to = object.getLongValue("pd_to");
                if (pd_to * 1000L < System.currentTimeMillis()) {
                    returnData.add(object);
                }
            }
        }
        adapter.setData(returnData);
        setNoitem(returnData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyCouponActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, but the root view stays in its field so onCreateView can reuse
        // it.
        unbinder.unbind();
    }
}
