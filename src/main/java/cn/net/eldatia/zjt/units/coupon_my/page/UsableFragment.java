/*
 * Shows the list of usable coupons inside MyCouponActivity. On first view creation it reads the
 * page configuration from the activity's unitObject to set the header text, the tinted icons and
 * the redeem button label. It then fills MyCouponAdapter from MyCouponModel and shows or hides the
 * empty placeholder to match. Tapping an item opens the coupon_details unit with that item's JSON.
 * The adapter's disc callback posts submit_experience, and on success the list reloads and the
 * activity refreshes its other fragment. onAttach must run before onCreateView, because the first
 * inflation reads the activity field.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.zjt.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.RecyclerViewNoBugLinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UsableFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UsableFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back; the two must use the same
     * constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Reassigned on every onCreateView and released in onDestroyView, so each bind is paired with
     * exactly one unbind.
     */
    Unbinder unbinder;
    /**
     * Root view cached across view destruction, so the adapter, layout manager and placeholder
     * survive and are not rebuilt when the fragment returns.
     */
    private View view;
    /**
     * Page configuration shared from the activity; initView reads label text and icon names from
     * it by dotted paths.
     */
    JSONObject jsonObject;
    MyCouponAdapter adapter;
    /**
     * Created lazily by whichever of initView or getData runs first, then kept for the fragment's
     * lifetime.
     */
    MyCouponModel model;
    /**
     * Set in onAttach; the cast means this fragment can only be hosted by MyCouponActivity.
     */
    private MyCouponActivity activity;
    @BindView(R.id.tv_convert_conpon)
    TextView tvConvertConpon;

    public UsableFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UsableFragment.
     */
    public static UsableFragment newInstance(String param1, String param2, String param3) {
        UsableFragment fragment = new UsableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        // Setting the arguments before attachment lets onCreate read them, and the system restores
        // them when it recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance; the three params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // The inflated view is kept across onCreateView calls so the list and data are set up
            // only once; inflating with a null parent means layout params from the
            // container are not applied.
            view = inflater.inflate(R.layout.fragment_my_coupon_usable_zjt, null);
            unbinder = ButterKnife.bind(this, view);
            // initData must come first because initView reads jsonObject.
            initData();
            initView();
        } else {
            if ((ViewGroup) view.getParent() != null) {
                //view已经进行了创建。同时挂载在ViewGroup下面。
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // 此处需要把parent从view中移除,否则回出现已经有parent的错误
            CommonUtil.removewSelfFromParent(view);
            // Rebinding is required because onDestroyView unbound the previous binding, which
            // nulled rv, flNoItem and the other view fields.
            unbinder = ButterKnife.bind(this, view);
        }

        return view;
    }

    private void initData() {
        // Depends on onAttach having already stored the activity.
        jsonObject = activity.unitObject;
    }

    private void initView() {

        String convertText = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
        tvConvertConpon.setText(convertText);
        String text = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
        tvName.setText(text);
        String sIcon1 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
        final String icon1 = SkbApp.style.iconStr(sIcon1);
        String sIcon2 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
        final String icon2 = SkbApp.style.iconStr(sIcon2);
        // The left icon is tinted with the theme colour and the right icon gray, after both names
        // are resolved through the app-wide style.
        CommonUtil.bindImgWithColor(icon1, Style.themeA1, ivLeft);
        CommonUtil.bindImgWithColor(icon2, Style.gray2, ivRight);

        // Safe to add here only because initView runs once per cached view; running it again would
        // stack a second placeholder.
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);

        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray datas = model.getData();

        // The adapter starts with the same array that setNoitem checks below, so the list and the
        // placeholder agree.
        adapter = new MyCouponAdapter(activity, datas);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Reads from adapter.getData(), not the initial datas, so clicks see the list most
                // recently passed to setData.
                JSONObject data = adapter.getData().getJSONObject(postion);
                String params = data.toJSONString();
                // The item's JSON is nested as a string, e.g. item {"id":1} becomes
                // {"constructParam":{"content":"{\"id\":1}"}}.
                String json = CommonUtil.genClickEventJson("coupon_details", genParam(params), "");
                Pdu.cmd.run(activity, "openUnit", json);
            }
        });
        adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
            @Override
            public void onItemDisc(String curid) {
                submit_experience(curid);
            }
        });
        setNoitem(datas);
    }

    /**
     * 设置noitem
     *
     * @param data
     */
    private void setNoitem(JSONArray data) {
        // Expects a non-null array; an empty array shows the placeholder and hides nothing else.
        if (data.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the model's data into the existing adapter, so it must not run before initView has
     * created the adapter.
     */
    public void getData() {

        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray datas = model.getData();
        adapter.setData(datas);
        setNoitem(datas);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyCouponActivity) context;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view outlives this unbind; the next onCreateView binds it again.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_convert_conpon)
    public void onViewClicked() {
        Intent intent = new Intent(activity,ConvertCouponActivity.class);
        intent.putExtra("unit",activity.unit);
        // Started from the activity, so the result arrives in the activity's onActivityResult with
        // request code 1, not in this fragment.
        activity.startActivityForResult(intent, 1);
    }
    /**
     * 练习反馈提交答案
     *
     * @param curid
     */
    private void submit_experience(String curid) {
        Map data = new HashMap();
        data.put("curid", curid);
        JSONObject jsonObject = new JSONObject(data);
        String params = jsonObject.toJSONString();
        // The request is keyed by the hosting unit; both callbacks end the loading indicator that
        // is started just after request().
        new Api(activity.unit.unitKey, "submit_experience", params, new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean success) {
                activity.loading.finish();
                LogUtil.e("提交答案结果：" + res);
                JSONObject json = JsonUtil.toJSONObject(res);
                // Unparseable responses produce a generic busy alert and stop here.
                if (json == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = json.getJSONObject("rt");
                JSONObject d = rt.getJSONObject("d");
                String msg = d.getString("msg");
                // The server's message is shown whether or not the submission succeeded.
                Alert.open(msg);
                if (rt.getBooleanValue("s")) {
                    // Only on success is this list reloaded and the activity asked to refresh its
                    // other fragment.
                    getData();
                    activity.refreshUseFragment();

                }
            }

            @Override
            public void onError(String info) {
                activity.loading.finish();
                Alert.open(info);
            }
        }, activity).request();
        activity.loading.start();
    }

    /**
     * Wraps the string as {"constructParam":{"content":params}}, the shape passed with the
     * openUnit command.
     */
    private JSONObject genParam(String params) {
        Map data = new HashMap();
        data.put("content", params);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(data));
        return jsonObject;
    }
}
