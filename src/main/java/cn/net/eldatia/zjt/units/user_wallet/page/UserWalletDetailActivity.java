/*
 * Shows a wallet record page whose title, left button, empty-list text and tab list all come from
 * one JSON string passed in the launch bundle under "page_detail". initData stores that string,
 * initView binds and styles the views and ties the TabLayout to the ViewPager, and doBusiness
 * hands the string to setPageData, which fills the top bar and builds one pager page and one
 * custom tab label per entry of "catalog.switch". The record fragments in the pager read the
 * public noitem field from this activity, so setPageData sets it before it creates the pager
 * adapter. The left button and the back key both run the same configured command.
 */
package cn.net.eldatia.zjt.units.user_wallet.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.eldatia.zjt.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.activity_user_wallet_detail)
    LinearLayout activityUserWalletDetail;
    @BindView(R.id.tablayout_underline)
    View tablayoutUnderline;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;


    /**
     * Created on the first setPageData call; later calls pass the new page list to updateData
     * instead of replacing the adapter.
     */
    private UserWalletDetailRecordPagerAdapter adapter;
    //    导航左点击事件 cmdType
    private String topbar_btn_left_cmdType;
    //    导航左点击事件
    private String topbar_btn_left_param;
    //无数据提示信息
    public String noitem;
    /**
     * Raw page JSON from the launch bundle; it is parsed only in setPageData.
     */
    private String page_detail;
    /**
     * Custom tab labels in tab order, so a tab's position is also its index here when the
     * selection listener recolors them.
     */
    private List<TextView> textViewList;

    //获取数据
    @Override
    public void initData(Bundle bundle) {

        // getString gives null when the key is absent, and that null is what setPageData later
        // parses.
        page_detail = bundle.getString("page_detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail_zjt;
    }


    //初始化View
    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        //绑定
        ButterKnife.bind(this, rootView);

        // The base size of 36 goes through the app style's fontsize so the title follows the
        // app-wide text scaling.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

//        bar_layout 背景 white1
        barLayout.setBackgroundColor(Style.white1);
//        topbar_underline 背景 gray4
        topbarUnderline.setBackgroundColor(Style.gray4);
//        activity_user_wallet_detail 背景 white1
        activityUserWalletDetail.setBackgroundColor(Style.white1);

//        tablayout

        tlRecord.setupWithViewPager(vpRecord);

        tlRecord.setTabMode(TabLayout.MODE_FIXED);

        // Normal and selected colors for the default tab text; the custom labels set in
        // setPageData keep their own colors through the selection listener.
        tlRecord.setTabTextColors(Style.gray1,Style.themeA1);
        tlRecord.setSelectedTabIndicatorColor(Style.themeA1);

//        tablayout_container 背景 white1
        tablayoutContainer.setBackgroundColor(Style.white1);
//        tablayout_underline 背景 gray4
        tablayoutUnderline.setBackgroundColor(Style.gray4);

    }


    //请求数据
    @Override
    public void doBusiness() {

        // Runs after initView in this activity's flow, so every bound view already exists when the
        // JSON is applied.
        setPageData(page_detail);

    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Both values are null until setPageData has run, so a tap before that passes nulls to the
        // command runner.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onConstructUnitData(String fmid, boolean success, String data) {

    }

    public void setPageData(String page_detail) {
        //viewpager
        JSONObject page = JsonUtil.toJSONObject(page_detail);

        // Set before the adapter is created below, because each record fragment reads
        // activity.noitem when it builds its empty view.
        noitem = JsonUtil.getJsonData(page, "noitem");

        // The dotted path walks nested objects, here topbar, then btn_left, then cmd_click, then
        // cmdType.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");

        topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");

        String titleStr = JsonUtil.getJsonData(page, "topbar.title");
        tvTopbarTitle.setText(titleStr);

        String iconStr = JsonUtil.getJsonData(page, "topbar.btn_left.icon");
        // The left icon name is resolved through the app style and tinted gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarLeft);

        // Each element of catalog.switch describes one tab page.
        JSONArray jsonArray = JsonUtil.toJSONArray((JsonUtil.getJsonData(page, "catalog.switch")));


        List<UserWalletSwitchBean> mList = new ArrayList<>();
        // Each object is re-serialized and mapped to a bean, so an array of two objects yields two
        // beans and two pages.
        for (int i = 0; i < jsonArray.size(); i++) {
            String string = jsonArray.getJSONObject(i).toJSONString();
            UserWalletSwitchBean bean = JsonUtil.toJSONObject(string, UserWalletSwitchBean.class);
            mList.add(bean);
        }

        if (adapter == null) {
            adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), mList);
            vpRecord.setAdapter(adapter);
        } else {
            adapter.updateData(mList);
        }



        //tab自定义布局

        textViewList = new ArrayList<>();
        // The tabs already exist here because setupWithViewPager linked the TabLayout to the
        // pager, and setting the adapter filled one tab per page; getTabAt(i) depends on that
        // count matching adapter.getCount().
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));
            textView.setTextSize(SkbApp.style.fontsize(30, false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);
            // Position 0 is the tab selected at start, so only it begins in the selected color.
            if (i==0){
                textView.setTextColor(Style.themeA1);
            }else {
                textView.setTextColor(Style.gray1);
            }

            textViewList.add(textView);

            // The custom view replaces the default tab text, so the label text and size set above
            // are what the user sees.
            tlRecord.getTabAt(i).setCustomView(textView);
        }

        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every label is repainted on each selection; with three tabs and position 1
                // selected, label 1 turns themeA1 and labels 0 and 2 turn gray1.
                int position = tab.getPosition();
                for (int i = 0; i < textViewList.size(); i++) {
                    if (i == position) {
                        textViewList.get(i).setTextColor(Style.themeA1);
                    } else {
                        textViewList.get(i).setTextColor(Style.gray1);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void reload(String reloadStr) {

    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the left button, and super is not called, so the default back
        // handling does not run.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
