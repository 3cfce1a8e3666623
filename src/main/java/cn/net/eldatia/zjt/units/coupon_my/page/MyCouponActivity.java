/*
 * Hosts the coupon screens: tabs over a ViewPager whose pages come from MyCouponPagerAdapter, with
 * item 0 treated as the usable list and item 1 as the used-or-expired list. doBusiness starts
 * doConstruct, and onConstructUnitData stores the unit JSON and the empty-list text that the
 * fragments read, then creates the adapter. The lists are refreshed when reload receives refresh
 * "success", or when a child activity returns request code 1 with result code 2.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Public so the hosted fragments can read the configuration and the empty-list text.
     */
    public JSONObject unitObject;
    private String backIcon;
    private String backCmd;
    private String backParam;
    MyCouponPagerAdapter adapter;
    public String noitem;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon_zjt;
    }

    @Override
    public void reload(String data) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject != null) {
            // Only the exact value "success" triggers the refresh; any other value, or text that
            // is not JSON, is ignored.
            String refresh = jsonObject.getString("refresh");
            if ("success".equals(refresh)) {
                refreshUsableFragment();
                refreshUseFragment();
                passivecmd();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTextBold(2);
        stlLabel.setTextUnselectColor(Style.black1);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String error_msg) {
        unitObject = JsonUtil.toJSONObject(data);
        String tvTopbarTitleStr = JsonUtil.getJsonData(unitObject, "data.pages.main.topbar." + "title");
        backIcon = JsonUtil.getJsonData(unitObject, "data.pages.main.topbar." + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject, "data.pages.main.topbar." + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, "data.pages.main.topbar." + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(tvTopbarTitleStr);
        CommonUtil.bindImg(backIcon, ivTopbarLeft);
        noitem = JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.noitem");
        // The pager adapter is created only here, so the refresh methods below depend on this
        // callback having run first.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
        // The progress overlay is hidden once the pages and tabs are in place.
        fl_progress.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness() {
        doConstruct();
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 is the value ConvertCouponActivity sets after a successful redemption, and only
        // the usable list is refreshed in that case.
        if (requestCode == 1 && resultCode == 2) {
            refreshUsableFragment();
        }
    }

    public void refreshUsableFragment() {
        // The casts assume page 0 is a UsableFragment and page 1 is a DisableFragment; any other
        // page type throws ClassCastException.
        UsableFragment usableFragment = (UsableFragment) adapter.getItem(0);
        usableFragment.getData();
    }

    public void refreshUseFragment() {
        DisableFragment disableFragment = (DisableFragment) adapter.getItem(1);
        disableFragment.getData();
    }
}
