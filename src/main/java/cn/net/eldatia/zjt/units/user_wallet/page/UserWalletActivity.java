/*
 * Shows the wallet's main page. After the layout is bound, initView sets fixed colours and font
 * sizes. doBusiness then asks for the unit data, and onConstructUnitData reads it from the JSON
 * paths "data.pages.main" and "data.pages.detail". It fills the top bar, the balance area and up
 * to two extra rows, and stores command type and parameter pairs for the clickable areas. onClick
 * and onBackPressed later pass those stored pairs to Pdu.cmd.run, so a click before the data
 * arrives passes nulls.
 */
package cn.net.eldatia.zjt.units.user_wallet.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.RotateTransformation;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 *  我的钱包
 *
 */
public class UserWalletActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;

    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;

    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;

    /**
     * Raw JSON text of the detail page, kept as-is and passed to UserWalletDetailActivity when the
     * top-right area is tapped.
     */
    private String page_detail;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String recharge_cmdType;
    private String recharge_param;
    private String coupon_cmdType;
    private String coupon_param;

    /**
     * Left empty; this page needs no values from the incoming bundle.
     */
    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_zjt;
    }

    /**
     * 初始化控件，添加相关监听器
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run first, because every styling line below uses the injected views, which are null
        // until binding.
        ButterKnife.bind(this,contentView);

        activityMyWallet.setBackgroundColor(Style.white1);

        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32,false));
        // Colour state list built from one theme colour and two grays, giving the right top-bar
        // text different colours by state.
        ColorStateList csl = DrawableUtil.createColorStateList(Style.themeA1,Style.gray3,Style.gray3);
        tvTopbarRight.setTextColor(csl);
        //余额
        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28,false));
        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney.setTextColor(Style.themeA1);
        tvMoney.setTextSize(SkbApp.style.fontsize(90,false));
        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28,false));
        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28,false));
        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28,false));
        //去充值
        btnBalance.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnBalance.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);
        //优惠券及优惠券列表
        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28,false));


    }

    @Override
    public void doBusiness() {
        // Starts the data build; the result comes back through onConstructUnitData.
        this.constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String info) {
        // data_ is parsed twice: first from the whole response, then replaced by the
        // "data.pages.main" object. Every later lookup is relative to the main page.
        JSONObject data_ = JsonUtil.toJSONObject(data);

        this.page_detail = JsonUtil.getJsonData(data_,"data.pages.detail");
        data_ = JsonUtil.toJSONObject(JsonUtil.getJsonData(data_,"data.pages.main"));
        //回调
        topbar_btn_left_cmdType=JsonUtil.getJsonData(data_,"topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param=JsonUtil.getJsonData(data_,"topbar.btn_left.cmd_click.param");

        //common topbar
        String json = JsonUtil.getJsonData(data_, "topbar.title");
        tv_title.setText(json);
        json = JsonUtil.getJsonData(data_, "topbar.btn_left.icon");
        // str holds the resolved left icon and is used again below as the source of the right
        // arrow image.
        String str = SkbApp.style.iconStr(json);
        CommonUtil.bindImg(str, ivTopbarLeft);

        json = JsonUtil.getJsonData(data_, "topbar.btn_right.text");
        tvTopbarRight.setText(json);
        //余额
        json = JsonUtil.getJsonData(data_, "area1.currency");
        String json2 = JsonUtil.getJsonData(data_, "area1.label");
        String json3 = JsonUtil.getJsonData(data_, "area1.money");
        // The raw money string goes through Pdu.dp.str before display, as the amounts in area2 do.
        String money = Pdu.dp.str(json3);
        tvLabel.setText(json2);
        tvCurrency.setText(json);
        tvMoney.setText(money);
        // The first entry of area2, when present, fills the second row.
        JSONArray json4 = JsonUtil.toJSONArray(JsonUtil.getJsonData(data_, "area2"));
        JSONObject obj;
        // If area2 is missing or empty, row two keeps whatever text the layout already had.
        if (json4 != null && json4.size()>0){
            obj = json4.getJSONObject(0);
            json = obj.getString("currency");
            json2 = obj.getString("label");
            json3 = obj.getString("money");
            money = Pdu.dp.str(json3);
            tvLabel2.setText(json2);
            // Currency and money are joined with no separator, so currency "$" and money "5" show
            // as "$5" (assuming Pdu.dp.str leaves "5" as is).
            tvMoney2.setText(json+money);
        }


        // A second entry is needed for row three; with area2 of size 1, only row two is filled and
        // row three is left unchanged.
        if (json4 != null && json4.size()>1){
            obj = json4.getJSONObject(1);
            json = obj.getString("currency");
            json2 = obj.getString("label");
            json3 = obj.getString("money");
            money = Pdu.dp.str(json3);
            tvLabel3.setText(json2);
            tvMoney3.setText(json+money);
        }

        //去充值
        JSONObject btnlist = JsonUtil.toJSONObject(JsonUtil.getJsonData(data_, "btnlist"));

        coupon_cmdType = JsonUtil.getJsonData(btnlist, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlist, "coupon.cmd_click.param");
        recharge_cmdType = JsonUtil.getJsonData(btnlist, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlist, "recharge.cmd_click.param");
        json = JsonUtil.getJsonData(btnlist, "recharge.label");
        btnBalance.setText(json);

        json = JsonUtil.getJsonData(btnlist, "coupon.label");
        tvCouponLabel.setText(json);
        //箭图标
        final String finalStr = str;
        // Glide is given the application context rather than the activity, so the request is not
        // tied to this activity's lifecycle.
        Glide.with(SkbApp.getmContext()).asBitmap()
                .load(finalStr)
                .apply(new RequestOptions().transform(new RotateTransformation(this,180F)))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable arrow = DrawableUtil.bitmap2drawable(resource);
                        arrow = DrawableUtil.tintDrawable(arrow,Style.themeA1);
                        ivArrowR.setImageDrawable(arrow);
                    }
                });
    }

    @Override
    public void reload(String para) {
        // A reload rebuilds the data with the LOCAL mode rather than the default used by
        // doBusiness.
        this.constructUnitData(LOCAL);
    }

    /**
     * Each clickable area maps to its stored command pair, except the top-right area, which opens
     * the detail page itself.
     */
    @OnClick({R.id.ll_topbar_Left,R.id.ll_topbar_right,R.id.btn_balance,R.id.ll_area_coupon})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType,topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right://明细
                // Passes this unit and the raw detail JSON, so the detail page can work without
                // fetching the main page again.
                Intent intent = new Intent(this,UserWalletDetailActivity.class);
                intent.putExtra("unit",unit);
                intent.putExtra("page_detail",page_detail);
                startActivity(intent);
                break;
            case R.id.btn_balance:
                Pdu.cmd.run(this, recharge_cmdType,recharge_param);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType,coupon_param);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back is routed through the same command as the left top-bar button instead of the
        // default finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType,topbar_btn_left_param);
    }
}
