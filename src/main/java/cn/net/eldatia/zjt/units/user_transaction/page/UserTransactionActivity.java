/*
 * Runs a checkout screen whose layout, labels, commands and prices all come from server JSON:
 * onConstructUnitData parses the page data, fills the string fields and calls setAreasUIData to
 * show the address, order, payment-amount and explanation areas. The pay button checks the address
 * and amount, then runs the command held in btn_pay_cmdType and btn_pay_param. prepared_pay and
 * buy take an Activity and read that activity's fields to build and send their requests. An online
 * payment's outcome is found by an immediate check, by polling check_pay_result every five
 * seconds, and by a broadcast receiver. payResultHandle lets only the first outcome of each pay
 * attempt open a dialog.
 */
package cn.net.eldatia.zjt.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.AddressBean;
import cn.net.eldatia.zjt.pdu.utils.NotProguard;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.zjt.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.eldatia.zjt.units.user_transaction.model.AlipayResult;
import cn.net.eldatia.zjt.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.RotateTransformation;
import cn.net.eldatia.zjt.widgets.MyDividLine;
import cn.net.eldatia.zjt.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * View fields are bound by ButterKnife in initView. The string and JSON fields are filled while
 * the page data is parsed and are read later by the click handler, prepared_pay, buy and
 * onActivityResult, so they are null until onConstructUnitData has run.
 */
public class UserTransactionActivity extends BaseActivity {
    /**
     * Dashed divider that is shown and hidden together with the payment-amount area whenever
     * nothing is left to pay.
     */
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Icon paths come from the app style: the selected and unselected markers are used by
        // selectPayWay, and the back icon is rotated for the address row.
        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");
        // action drives the switch in onConstructUnitData; only the values transaction and
        // recharge change the pay button and the balance line.
        action = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "action");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction_zjt;
    }

    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.et_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    //addressBeen从pdu获取,action从constructParam获取
    List<AddressBean> addressBeen;
    private String xuanzhong, no_xuanzhong, icBackUrl, action;
    //EasyRecyclerView的适配器
    private UserTransactionAdapter adapter;
    /**
     * The *_cmdType and *_param pairs are handed to Pdu.cmd.run. btn_pay_* is chosen either by
     * bindTransactionData or by the recharge branch. paymentMethodDefault starts non-null, so the
     * equals check in onViewClicked works even if no payment area was received.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param, addressCmdType, addressParam, addressData, btn_pay_param, btn_pay_cmdType
            , parameter, paymentMethodDefault = "", balance_useable, voucher_useable, needPay, balancePay, moneyType, failed_title,
            failed_btns, success_title, success_btns;
    private JSONArray products;
    private JSONObject moneysObject, btnJsonObject;
    //amount_min：最低输入的金额
    private float inputAmount = 0,amount_min=0;
    //微信接口服务,subscriber每5秒查询一次支付结果,no为订单号
    private IWXAPI msgApi;
    /**
     * Single polling subscription. createIntervalTask replaces it, and it is unsubscribed on a
     * final status, on cancel, on a failed parse and in onDestroy.
     */
    private Subscriber<Long> subscriber;
    /**
     * Order number taken from the prepared_pay response and sent to check_pay_result on every
     * poll.
     */
    private String no;
    /**
     * Reset to false on every accepted pay click, so each attempt can show one result.
     */
    private boolean isAlreadyShowPayResult = false;//控制支付结果只显示一次
    //自定义注册广播
    PayBroadCastRecevier mPayBroadCastRecevier;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any bound view is touched; the styling calls below depend on it.
        ButterKnife.bind(this, contentView);
        // 字体颜色，背景填充
        EasyShapeUtils.setShapeCorner_Color(llView, Style.white1, DensityUtil.dp2px(this, 3));
        tvPay.setBackgroundColor(Style.themeA1);
        tvPrice.setTextColor(Style.themeA1);
        // Vertical scrolling is switched off for the order list's own layout manager.
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);
        // Tapping the coupon row opens SelectCouponActivity with request code 1. It passes the
        // products, unit, page coupon config and current selection, and onActivityResult reacts
        // only to that request code.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String disc) {
                Intent intent=new Intent(UserTransactionActivity.this,SelectCouponActivity.class);
                intent.putExtra("products",products.toJSONString());
                intent.putExtra("unit",unit);
                intent.putExtra("coupon",couponPageData);
                intent.putExtra("coupons",coupons);
                startActivityForResult(intent,1);
            }
        });
        //注册监听器
        registorPayBroadCast();
        // Mirrors the typed amount into the total line with moneyType in front. For example,
        // moneyType X and input 50 show X50. The watcher also fires when setAreasUIData calls
        // setText.
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPrice.setText(moneyType + s.toString());
            }
        });


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String el, boolean success, String s) {
        // On an unsuccessful load nothing here runs, including passivecmd, and the loading
        // indicator is not finished by this method.
        if (success) {
            loading.finish();
            JSONObject jsonObject = JsonUtil.toJSONObject(s);
            // A response that is not JSON shows a busy alert and closes the screen.
            if (null == jsonObject) {
                Alert.open("服务器忙");
                finish();
                return;
            }
            JSONObject rtJO = jsonObject.getJSONObject("rt");
            // When rt.s is false the page setup is skipped, but passivecmd below still runs.
            if (rtJO.getBooleanValue("s")) {
                JSONObject dataJo = rtJO.getJSONObject("d");
                // The page object arrives as JSON text inside d and is parsed a second time.
                JSONObject pageJO = JsonUtil.toJSONObject(JsonUtil.getJsonData(dataJo, "page"));
                balance_useable = JsonUtil.getJsonData(dataJo, "options.balance_useable");
                voucher_useable = JsonUtil.getJsonData(dataJo, "options.voucher_useable");
                // Kept as raw text. prepared_pay and buy each parse it again and add their own
                // fields.
                parameter = JsonUtil.getJsonData(dataJo, "parameter");
                JsonUtil.toJSONObject(parameter);
                // Titles and button configs for the success and failure dialogs opened by
                // payResultHandle.
                JSONObject result_show=JsonUtil.toJSONObject(JsonUtil.getJsonData(dataJo,"pay_result"));
                failed_title=JsonUtil.getJsonData(result_show,"failed.title");
                failed_btns=JsonUtil.getJsonData(result_show,"failed.btns");
                success_title=JsonUtil.getJsonData(result_show,"success.title");
                success_btns=JsonUtil.getJsonData(result_show,"success.btns");

                // topbar
                topbar_btn_left_cmdType = JsonUtil.getJsonData(pageJO, "topbar.btn_left.cmd_click.cmdType");
                topbar_btn_left_param = JsonUtil.getJsonData(pageJO, "topbar.btn_left.cmd_click.param");
                String topbarTitle = JsonUtil.getJsonData(pageJO, "topbar.title");
                tvTopbarTitle.setText(topbarTitle);
                // icon
                String iconPath = JsonUtil.getJsonData(pageJO, "topbar.btn_left.icon");
                String icon = SkbApp.style.iconStr(iconPath);
                CommonUtil.bindImgWithColor(icon, Style.gray2, ivTopbarLeft);

                // From btn, text1 labels the amount due, text2 labels the balance line and text3
                // is the currency prefix. moneys holds cost_payment and cost_balance.
                btnJsonObject = JSON.parseObject(JsonUtil.getJsonData(pageJO, "btn"));
                moneysObject = JSON.parseObject(JsonUtil.getJsonData(pageJO, "moneys"));
                couponPageData=JsonUtil.getJsonData(pageJO,"coupon");
                needPay=JsonUtil.getJsonData(btnJsonObject,"text1");
                balancePay=JsonUtil.getJsonData(btnJsonObject,"text2");
                moneyType=JsonUtil.getJsonData(btnJsonObject,"text3");
                String areaJson = JsonUtil.getJsonData(pageJO, "areas");
                //setAreasUIData
                setAreasUIData(areaJson);

                switch (action) {
                    // For a transaction, the pay command depends on cost_payment, and the balance
                    // line shows text2, a tab, then the currency and cost_balance. For example, B,
                    // M and 12 give B<tab>M12.
                    case "transaction":
                        String cost_payment = JsonUtil.getJsonData(moneysObject, "cost_payment");
                        bindTransactionData(btnJsonObject, cost_payment);
                        tvCouponValue.setVisibility(View.VISIBLE);
                        String cost_balance = JsonUtil.getJsonData(moneysObject, "cost_balance");
                        tvCouponValue.setText(balancePay+"\t"+moneyType + cost_balance);
                        break;
                    // For a recharge, the pay button always runs the recharge command. The balance
                    // line keeps its space but is hidden, and the recharge block is shown.
                    case "recharge":
                        String label = JsonUtil.getJsonData(btnJsonObject, "recharge.label");
                        btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.cmdType");
                        btn_pay_param = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.param");
                        tvPay.setText(label);
                        tvCouponValue.setVisibility(View.INVISIBLE);
                        llChongzhi.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                tvPriceLabel.setText(needPay);
                String cost_payment = JsonUtil.getJsonData(moneysObject, "cost_payment");
                // area_payment_oap already wrote moneyType plus amount_default into tvPrice, so
                // cost_payment is used only when no such area set the total.
                if (tvPrice.getText().toString().equals("")){
                    tvPrice.setText(moneyType+cost_payment);
                }

                // This compares the text exactly: only the string 0 hides the payment-amount area,
                // and a value written as 0.00 keeps it visible. The area is always shown for
                // recharge.
                if (cost_payment.equals("0")&&action.equals("transaction")){
                    llAreaPaymentOap.setVisibility(View.GONE);
                    ivDashed.setVisibility(View.GONE);
                }else {
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    ivDashed.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the page is built whenever the load request itself succeeded.
            passivecmd();
        }
    }

    /**
     * Areas are handled in server order. Each known key makes its container visible, and unknown
     * keys are skipped.
     */
    private void setAreasUIData(String areaJson) {
        JSONArray areas = JsonUtil.toJSONArray(areaJson);
        for (int i = 0; i < areas.size(); i++) {
            JSONObject jo = areas.getJSONObject(i);
            String key = jo.getString("key");
            switch (key) {
                // 地址区域
                case "area_address":
                    llAreaAddress.setVisibility(View.VISIBLE);
                    JSONObject jsonAreaAddress = jo.getJSONObject("area_address");
                    String areaTitle = jsonAreaAddress.getString("areatitle");
                    tvAddressLabel.setText(areaTitle);
                    // cmdType
                    addressCmdType = JsonUtil.getJsonData(jsonAreaAddress, "cmd_click.cmdType");
                    addressParam = JsonUtil.getJsonData(jsonAreaAddress, "cmd_click.param");
                    // The back icon is loaded asynchronously with the application context, rotated
                    // 90 degrees, tinted gray2 and set on the address row.
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(icBackUrl)
                            .apply(new RequestOptions().transform(new RotateTransformation(this, 90)))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivAddressBack.setImageDrawable(tintDrawable);
                                }
                            });
                    //从pdu中获取地址数据
                    addressBeen = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);
                    addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");
                    //有地址时,进入时显示默认地址
                    if (addressBeen.size() > 0) {
                        //重置type的值为2
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
                        boolean isShowData = false;
                        // The first address with defaultX equal to 1 is shown and the rest are
                        // ignored. bindAddressData also sets addressData and copies the address
                        // into addressParam.
                        for (int j = 0; j < addressBeen.size(); j++) {
                            AddressBean addressBean = addressBeen.get(j);
                            if (addressBean.defaultX == 1) {
                                isShowData = true;
                                bindAddressData(addressBean);
                                break;
                            }
                        }
                        //没有默认地址时，进入后就显示之前的数据
                        if (!isShowData) {
                            // addressData is set only by bindAddressData, so on this path it keeps
                            // its earlier value while the row shows the server's placeholder
                            // texts.
                            String text1 = jsonAreaAddress.getString("text1");
                            // The name and phone line is hidden when text1 is empty. The pay click
                            // then rejects the order, because it requires that text.
                            if (TextUtils.isEmpty(text1)) {
                                tvUserNamePhone.setVisibility(View.GONE);
                            } else {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            }
                            tvUserNamePhone.setText(text1);
                            String text2 = jsonAreaAddress.getString("text2");
                            tvUserAddress.setText(text2);
                        }
                    } else {
                        String text1 = jsonAreaAddress.getString("text1");
                        if (TextUtils.isEmpty(text1)) {
                            tvUserNamePhone.setVisibility(View.GONE);
                        } else {
                            tvUserNamePhone.setVisibility(View.VISIBLE);
                        }
                        tvUserNamePhone.setText(text1);
                        String text2 = jsonAreaAddress.getString("text2");
                        tvUserAddress.setText(text2);
                        //重置type的值为1
                        addressParam =
                                Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);
                    }
                    break;
                // 下单区域
                case "area_transaction":
                    llAreaTransaction.setVisibility(View.VISIBLE);
                    String areatitle = jo.getString("areatitle");
                    tvTransactionTitle.setText(areatitle);

                    // Stored in a field because the coupon screen and the coupon check both read
                    // the product list.
                    products = jo.getJSONArray("products");
                    JSONObject money = jo.getJSONObject("money");
                    JSONObject coupon = jo.getJSONObject("coupon");
                    // The row list, including the coupon check against Pdu.dp, is built on an io
                    // thread. The adapter is cleared and refilled on the main thread, so a reload
                    // does not duplicate rows.
                    Observable.create(new Observable.OnSubscribe<List<Object>>() {
                        @Override
                        public void call(Subscriber<? super List<Object>> subscriber) {
                            List<Object> objectList = genTransactionAreaList(products, money,coupon);
                            subscriber.onNext(objectList);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Object>>() {
                        @Override
                        public void call(List<Object> objectList) {
                            adapter.clear();
                            adapter.addAll(objectList);
                        }
                    });
                    break;
                // 支付金额区域
                case "area_payment_oap":
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    JSONObject amountJo = jo.getJSONObject("area_amount");
                    String amountTitle = amountJo.getString("areatitle");
                    String amountDefault = amountJo.getString("amount_default");
                    String amountMini = amountJo.getString("amount_mini");
                    // An absent or empty amount_mini keeps the previous minimum. Text that is not
                    // a number makes parseFloat throw NumberFormatException.
                    if (!TextUtils.isEmpty(amountMini)){
                        amount_min=Float.parseFloat(amountMini);
                    }
                    String currency = amountJo.getString("currency");
                    boolean changeable = amountJo.getBooleanValue("changeable");
                    tvPaymentTitle.setText(amountTitle);
                    tvAmountUnit.setText(currency);
                    // The edit field is filled even when the amount is not changeable, because the
                    // pay click always reads its text. In that case amount_default is the amount
                    // that gets checked and sent.
                    etAmountDefault.setText(amountDefault);
                    tvPrice.setText(moneyType+amountDefault);
                    // INVISIBLE rather than GONE keeps both views' space, so swapping them does
                    // not shift the row.
                    if (changeable) {
                        etAmountDefault.setVisibility(View.VISIBLE);
                        tvAmountDefault.setVisibility(View.INVISIBLE);
                    } else {
                        tvAmountDefault.setText(amountDefault);
                        etAmountDefault.setVisibility(View.INVISIBLE);
                        tvAmountDefault.setVisibility(View.VISIBLE);
                    }
                    JSONObject paymethodJo = jo.getJSONObject("area_paymentmethod");
                    String paymethodTitle = paymethodJo.getString("areatitle");
                    // Either method may be missing from list; a missing entry hides its row. The
                    // server default is then marked by selectPayWay.
                    paymentMethodDefault = paymethodJo.getString("default");
                    JSONObject list = paymethodJo.getJSONObject("list");
                    JSONObject alipay = list.getJSONObject("alipay");
                    if (alipay != null) {
                        llAlipay.setVisibility(View.VISIBLE);
                        String ailpayIconPath = alipay.getString("icon");
                        String alipayIcon = SkbApp.style.iconStr(ailpayIconPath);
                        String labelAlipay = alipay.getString("label");
                        Glide.with(SkbApp.getmContext()).load(alipayIcon).into(ivAlipayLeft);
                        tvAlipay.setText(labelAlipay);
                    } else {
                        llAlipay.setVisibility(View.GONE);
                    }

                    JSONObject weixinJo = list.getJSONObject("weixin");
                    if (weixinJo != null) {
                        llWx.setVisibility(View.VISIBLE);
                        String wxIconPath = weixinJo.getString("icon");
                        String wxIcon = SkbApp.style.iconStr(wxIconPath);
                        String labelWx = weixinJo.getString("label");
                        Glide.with(SkbApp.getmContext()).load(wxIcon).into(ivWxLeft);
                        tvWx.setText(labelWx);
                    } else {
                        llWx.setVisibility(View.GONE);
                    }
                    tvPaymentLabel.setText(paymethodTitle);
                    selectPayWay(paymentMethodDefault);
                    break;
                case "area_explain":
                    llAreaExplain.setVisibility(View.VISIBLE);
                    String explainTitle = jo.getString("title");
                    tvExplainTitle.setText(explainTitle);
                    JSONArray content = jo.getJSONArray("content");
                    // Joins the lines with a newline between them and none at the end. For
                    // example, a and b become a, newline, b.
                    StringBuilder sb = new StringBuilder();
                    for (int m = 0; m < content.size(); m++) {
                        sb.append(content.getString(m));
                        if (m < content.size() - 1) {
                            sb.append('\n');
                        }
                    }
                    tvExplainContent.setText(sb.toString());
                    break;
            }
        }
    }

    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;

    private void bindTransactionData(JSONObject btnJo, String cost_payment) {
        // Any cost that is not above zero, including negatives, uses the buy command. A positive
        // cost uses recharge_buy. For example, 0 selects buy and 12.5 selects recharge_buy. Text
        // that is not a number throws NumberFormatException.
        boolean is_zero = Float.parseFloat(cost_payment) > 0 ? false : true;
        //判断使用账户余额的标签
        if (is_zero) {
            String label = JsonUtil.getJsonData(btnJo, "buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJo, "buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJo, "buy.cmd_click.param");
            tvPay.setText(label);
        } else {
            String label = JsonUtil.getJsonData(btnJo, "recharge_buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(btnJo, "recharge_buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(btnJo, "recharge_buy.cmd_click.param");
            tvPay.setText(label);
        }
    }

    //设置地址地址区域显示的数据
    private void bindAddressData(AddressBean addressBean) {
        // Type 2 marks that an address is selected. addressData holds the whole bean as JSON for
        // the pay requests.
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        tvUserNamePhone.setText(addressBean.consignee + "  " + addressBean.phone);
        // Commas are stripped from text before address is appended. For example, text A,B, and
        // address C show ABC.
        tvUserAddress.setText(addressBean.text.replace(",", "") + addressBean.address);
        //更新addressParam的值
        JSONObject addressParamJo = JsonUtil.toJSONObject(addressParam);
        JSONObject optionsJo = addressParamJo.getJSONObject("options");
        JSONObject constructParamJo = optionsJo.getJSONObject("constructParam");
        constructParamJo.put("consignee", addressBean.consignee);
        constructParamJo.put("phone", addressBean.phone);
        constructParamJo.put("text", addressBean.text);
        constructParamJo.put("address", addressBean.address);
        addressParam = addressParamJo.toJSONString();
    }

    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    //切换微信和支付宝支付方式
    private void selectPayWay(String paymentMethod) {
        // The stored value is what prepared_pay sends and what the WeChat install check reads. A
        // value other than the two known ones is stored but leaves both markers unchanged.
        paymentMethodDefault = paymentMethod;
        switch (paymentMethod) {
            case "weixin":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivAlipayRight);
                break;
            case "alipay":
                CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor(no_xuanzhong, Style.gray2, ivWxRight);
                break;
        }
    }

    //商品列表、空分隔项、金额项和优惠券项
    private List<Object> genTransactionAreaList(JSONArray products, JSONObject money, JSONObject coupon) {
        // Row order is each product, then an empty-string separator, then the money row, then the
        // coupon row. For example, two products give five rows, and onActivityResult skips the
        // separator by its empty text.
        List<Object> list = new ArrayList<>();
        int productsCount = products.size();
        for (int i = 0; i < productsCount; i++) {
            JSONObject jo = products.getJSONObject(i);
            String joJSONString = jo.toJSONString();
            UserTransactionAreaBean areaBean = JsonUtil.toJSONObject(joJSONString, UserTransactionAreaBean.class);
            list.add(areaBean);
        }
        list.add("");
        UserTransactionAreaBean areaMoney = JsonUtil.toJSONObject(money, UserTransactionAreaBean.class);
        // Type tags let onActivityResult find the coupon row among the beans.
        areaMoney.type = "money";
        list.add(areaMoney);
        checkCoupon(list,coupon,products);
        return list;
    }

    private void checkCoupon(List<Object> list, JSONObject coupon, JSONArray products) {
        // canCoupon is set from getAddArray, so it reflects the user's stored coupons against
        // these products.
        UserTransactionAreaBean couponBean = JsonUtil.toJSONObject(coupon, UserTransactionAreaBean.class);
        couponBean.type = "coupon";
        MyCouponModel myCouponModel=new MyCouponModel();
        boolean isUse=getAddArray(myCouponModel,products);
        if (isUse){
            couponBean.canCoupon=true;
        }else {
            //不使用优惠券
            couponBean.canCoupon=false;
        }
        list.add(couponBean);
    }

    /**
     * The model's arrays are reset, then filled per product from the stored coupons by product no
     * and coupon_tag. total sums amount over the products the model reports as couponable. Both
     * loops overwrite isCanUse, so the result depends on the last qualifying entries and not on
     * any single coupon.
     */
    private boolean getAddArray(MyCouponModel model, JSONArray products) {
        model.setAddArray(new JSONArray());
        model.setNoAddArray(new JSONArray());
        JSONArray couponJA = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i=0;i<products.size();i++){
            model.getDataByIsAdd(couponJA, products.getJSONObject(i).getString("no")
                    ,products.getJSONObject(i).getJSONArray("coupon_tag"));
        }
        JSONArray addArray=model.getAddArray();
        JSONArray noAddArray=model.getNoAddArray();
        JSONArray totalArray=model.getTotalArray();
        double total=0;
        for (int i=0;i<products.size();i++){
            if  (model.productCanUseCoupon(totalArray,products.getJSONObject(i).getString("no")
                    ,products.getJSONObject(i).getJSONArray("coupon_tag"))){
                total+=products.getJSONObject(i).getDouble("amount");
            }
        }
        boolean isCanUse=false;
        for (int i=0;i<addArray.size();i++){
            Float preq=addArray.getJSONObject(i).getFloatValue("preq");
            String type=addArray.getJSONObject(i).getString("type");
            // pd_from is scaled by 1000 so it can be compared with currentTimeMillis. A start time
            // in the future forces false for that entry.
            long pd_from=addArray.getJSONObject(i).getLongValue("pd_from")*1000;
            //金额不够的现金券保持之前的结果
            boolean canUse=true;
            // A cash coupon whose preq exceeds total does not set true; it carries over the
            // previous result. For example, with total 30, a single started cash coupon with preq
            // 50 leaves false, while a started non-cash coupon before it keeps true.
            if (type.equals("cash")&&!(total>=preq)){
                canUse=isCanUse;
            }
            if (pd_from>System.currentTimeMillis()){
                isCanUse=false;
            }else {
                isCanUse=canUse;
            }
        }
        for (int i=0;i<noAddArray.size();i++){
            Float preq=noAddArray.getJSONObject(i).getFloatValue("preq");
            String type=noAddArray.getJSONObject(i).getString("type");
            long pd_from=noAddArray.getJSONObject(i).getLongValue("pd_from")*1000;
            // In the second array, any started non-cash coupon, or cash coupon with total at least
            // preq, sets true. A not-yet-started one resets the result to false.
            if (!type.equals("cash")||total>=preq){
                isCanUse=true;
            }
            if (pd_from>System.currentTimeMillis()){
                isCanUse=false;
            }
        }
        return isCanUse;
    }

    @Override
    public void reload(String result) {
        // Takes an address as JSON; text that does not parse to a bean is ignored.
        AddressBean addressBean = JsonUtil.toJSONObject(result, AddressBean.class);
        if (addressBean != null) {
            bindAddressData(addressBean);
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_wx, R.id.ll_alipay, R.id.ll_area_address, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_wx:
                selectPayWay("weixin");
                break;
            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;
            case R.id.ll_area_address:
                Pdu.cmd.run(this, addressCmdType, addressParam);
                break;
            case R.id.tv_pay:
                // The address check applies only when the address area is shown, and both text
                // lines must be non-empty.
                if (llAreaAddress.getVisibility() == View.VISIBLE &&
                        (tvUserAddress.getText().toString().equals("")||tvUserNamePhone.getText().toString().equals(""))) {
                    Alert.open("请填写收货地址");
                    return;
                }
                // Every pay click, for transaction as well as recharge, needs non-empty amount
                // text. Text that is not a number makes parseFloat throw.
                String text = etAmountDefault.getText().toString().trim();
                if (TextUtils.isEmpty(text)){
                    Alert.open("金额不能为空");
                    return;
                }
                inputAmount = Float.parseFloat(text);
                if (paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)) {
                    Alert.open("请先安装微信");
                    return;
                }

                // The amount must be at least amount_min. For example, with a minimum of 10, 9.5
                // is refused and 10 passes. The result flag is cleared before the command runs.
                if (amount_min<=inputAmount){
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, btn_pay_cmdType, btn_pay_param);
                }else {
                    Alert.open("充值金额不能低于"+amount_min+"元");
                }
                break;
            default:
                break;
        }
    }

    //transaction和充值的build各自需要的参数
    @NotProguard
    public void prepared_pay(final Activity activity) {
        // Works on the activity passed in, not on this, reading that instance's fields. Passing
        // any other Activity type throws ClassCastException.
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJson = JsonUtil.toJSONObject(mActivity.parameter);
        String reason = parameterJson.getString("reason");
        // reason must be present, because a switch on null throws. A transaction adds the method,
        // address and coupons, a recharge adds amount and method, and any other reason sends the
        // parameter with only salesman added.
        switch (reason) {
            case "transaction":
                parameterJson.put("paymentmethod", mActivity.paymentMethodDefault);
                parameterJson.put("address_data", mActivity.addressData);
                parameterJson.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
                break;
            case "recharge":
                parameterJson.put("amount", mActivity.inputAmount);
                parameterJson.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            default:
                break;
        }
        parameterJson.put("salesman", mActivity.etCode.getText().toString().trim());
        String prepared_pay_param = parameterJson.toJSONString();
        // Loading starts before the request. It is finished as soon as a parsed response or an
        // error arrives, so it is not shown during the third-party payment step.
        mActivity.loading.start();
        new Api(mActivity.unit.unitKey, "prepared_pay", prepared_pay_param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                LogUtil.e("success_result=" + s);
                JSONObject resultJo = JsonUtil.toJSONObject(s);
                if (resultJo == null) {
                    mActivity.loading.finish();
                    return;
                }
                JSONObject rtJo = resultJo.getJSONObject("rt");
                if (rtJo != null) {
                    rtJo.getJSONObject("d");
                    mActivity.loading.finish();
                }
                if (rtJo.getBooleanValue("s")) {
                    switch (mActivity.paymentMethodDefault) {
                        case "alipay":
                            // For Alipay, create_data is the order string. The order no is saved
                            // and polling starts before the SDK call, so a result is looked up
                            // even if the SDK's own answer never comes.
                            JSONObject dataJo = rtJo.getJSONObject("d");
                            final String orderInfo = dataJo.getString("create_data");
                            mActivity.no = dataJo.getString("no");
                            mActivity.createIntervalTask();
                            // payV2 blocks, so it runs on an io thread and its result is handled
                            // on the main thread.
                            Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                @Override
                                public void call(Subscriber<? super AlipayResult> subscriber) {
                                    PayTask alipay = new PayTask(mActivity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    subscriber.onNext(new AlipayResult(result));
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<AlipayResult>() {
                                        @Override
                                        public void call(AlipayResult result) {
                                            result.getResult();
                                            String resultStatus = result.getResultStatus();
                                            // resultStatus为“6001”表示用户取消
                                            if (TextUtils.equals(resultStatus, "6001")) {
                                                Alert.open("用户取消");
                                                mActivity.subscriber.unsubscribe();
                                                mActivity.loading.finish();
                                            } else {
                                                //否则查询支付结果
                                                mActivity.checkPayResult();
                                            }
                                        }
                                    });
                            break;
                        case "weixin":
                            // For WeChat, the fields of create_data are copied into a PayReq. The
                            // outcome is looked up by polling and by the receiver registered for
                            // WXPayCallBack.
                            dataJo = rtJo.getJSONObject("d");
                            JSONObject createDataJo = dataJo.getJSONObject("create_data");
                            mActivity.no = dataJo.getString("no");
                            mActivity.createIntervalTask();
                            String appid = createDataJo.getString("appid");
                            mActivity.msgApi = WXAPIFactory.createWXAPI(mActivity, "zjt");
                            mActivity.msgApi.registerApp(appid);
                            PayReq req = new PayReq();
                            req.appId = appid;
                            req.partnerId = createDataJo.getString("partnerid");
                            req.prepayId = createDataJo.getString("prepayid");
                            req.nonceStr = createDataJo.getString("noncestr");
                            req.timeStamp = createDataJo.getString("timestamp");
                            req.packageValue = createDataJo.getString("package");
                            req.sign = createDataJo.getString("paysign");
                            Alert.open("正在调起支付，请稍后...");
                            mActivity.msgApi.sendReq(req);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A failed order creation shows an alert and starts no polling.
                    Alert.open("创建订单失败");
                    mActivity.loading.finish();
                }
            }

            @Override
            public void onError(String message) {
                Alert.open(message);
                mActivity.loading.finish();
            }
        }, activity).request();
    }

    //buy需要的参数
    @NotProguard
    public void buy(Activity activity) {
        // Sends the parameter with address, coupons and salesman, but no payment method or amount.
        // The reply goes straight to payResultHandle with no polling.
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject parameterJson = JsonUtil.toJSONObject(mActivity.parameter);
        parameterJson.put("address_data", mActivity.addressData);
        parameterJson.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
        parameterJson.put("salesman", mActivity.etCode.getText().toString().trim());
        String buy_param = parameterJson.toJSONString();
        LogUtil.e(buy_param);
        Api api = new Api(mActivity.unit.unitKey, "buy", buy_param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                JSONObject result = JsonUtil.toJSONObject(s);
                // A reply that is not JSON ends loading and shows a busy alert without opening a
                // result dialog.
                if (null==result){
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = result.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    //如果成功了，弹出一个提示框
                    mActivity.payResultHandle(true);
                } else {
                    mActivity.payResultHandle(false);
                }

            }

            @Override
            public void onError(String message) {
                mActivity.loading.finish();
                Alert.open(message);
            }
        }, activity);
        // Loading starts just before the request. payResultHandle or onError ends it.
        mActivity.loading.start();
        api.request();

    }

    private void createIntervalTask() {
        // Cancels any earlier loop, so only one five-second poll runs at a time.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        Observable<Long> observable = interval();
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            @Override
            public void onNext(Long aLong) {
                LogUtil.d("interval:" + aLong);
                // Each tick sends a fresh check_pay_result request on the main thread.
                checkPayResult();
            }
        };
        observable.subscribe(subscriber);
    }

    private void registorPayBroadCast() {
        // The guard prevents registering the same receiver twice. onDestroy unregisters it.
        if (mPayBroadCastRecevier != null) {
            return;
        }
        mPayBroadCastRecevier = new PayBroadCastRecevier();
        IntentFilter filter = new IntentFilter("WXPayCallBack");
        registerReceiver(mPayBroadCastRecevier,filter);
    }

    /**
     * Sends only the current order no. A non-JSON reply stops polling with an alert. With rt.s
     * true, status 1 ends in success and 3 in failure, and any other status keeps polling. With
     * rt.s false it ends in failure.
     */
    private void checkPayResult() {
        Map<String, Object> param = new HashMap<>();
        param.put("no", no);
        String check_pay_param = (new JSONObject(param)).toJSONString();
        new Api(unit.unitKey, "check_pay_result", check_pay_param, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                LogUtil.d("success_result:" + s);
                JSONObject result = JsonUtil.toJSONObject(s);
                if (result == null) {
                    //解订阅,loading.finish(),Alert
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    loading.finish();
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = result.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    JSONObject d = rt.getJSONObject("d");
                    int status = d.getIntValue("status");
                    switch (status) {
                        case 1:
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();//取消subscribe,
                            }
                            payResultHandle(true);
                            break;
                        case 3:
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();//取消subscribe,
                            }
                            payResultHandle(false);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();//取消subscribe,
                    }
                    payResultHandle(false);
                }
            }

            // A network error only alerts and leaves polling running, so the next tick tries
            // again.
            @Override
            public void onError(String s) {
                Alert.open(s);
            }
        }, UserTransactionActivity.this).request();
    }

    @Override
    protected void onDestroy() {
        // The receiver and the poll are released before super.onDestroy, so neither calls back
        // into a destroyed screen.
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private Observable<Long> interval() {
        // RxJava's interval first emits after one full period, then every five seconds. observeOn
        // moves each tick to the main thread.
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void payResultHandle(boolean isPaySuccess) {
        // The poll, the Alipay callback and the broadcast can each report a result for one order.
        // The flag lets only the first of them finish loading and open a dialog, until the next
        // pay click clears it.
        synchronized (this) {
            if (isAlreadyShowPayResult) {
                return;
            }
            isAlreadyShowPayResult = true;
            loading.finish();
            if (isPaySuccess) {
                Confirm.open(this, success_title, "",success_btns);
            } else {
                Confirm.open(this, failed_title, "", failed_btns);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only runs the topbar's left command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Selected coupons as JSON array text, written by onActivityResult and sent by prepared_pay
     * and buy.
     */
    public String coupons="";
    /**
     * The page's coupon config, passed unchanged to the coupon screen.
     */
    private String couponPageData;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 carries new costs from the coupon screen. Other
        // results leave the screen as it is.
        if (requestCode==1&&resultCode==2){
            String cost_coupons = data.getStringExtra("cost_coupons");
            String cost_payment = data.getStringExtra("cost_payment");
            String cost_balance = data.getStringExtra("cost_balance");
            coupons = data.getStringExtra("coupons");
            tvPrice.setText(moneyType+cost_payment);
            // The same exact comparison with the text 0 as in onConstructUnitData, but here
            // applied whatever the action.
            if (cost_payment.equals("0")){
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            }else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }
            tvCouponValue.setText( balancePay+"\t"+moneyType + cost_balance);
            List<Object> datas = adapter.getAllData();
            for (int i=0;i<datas.size();i++){
                // Skips the empty-string separator row. The first coupon row gets an empty
                // discount when cost_coupons is 0 and no coupons are chosen, otherwise a minus
                // sign before the cost; for example, 5 shows -5.
                if (!datas.get(i).toString().equals("")){
                    UserTransactionAreaBean byData = (UserTransactionAreaBean) datas.get(i);
                    if (byData.type.equals("coupon")){
                        if (cost_coupons.equals("0")&&JsonUtil.toJSONArray(coupons).size()==0){
                            byData.couponMoney="";
                            adapter.notifyItemChanged(i);
                            break;
                        }
                        byData.couponMoney="-"+cost_coupons;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // The pay command is chosen again from the new cost. For example, a coupon that brings
            // cost_payment to 0 switches the button to buy.
            bindTransactionData(btnJsonObject,cost_payment);
        }
    }

    /**
     * Inner receiver that uses the activity's loading and subscriber fields. Codes -1 and 0 ask
     * the server for the result, -2 stops polling and ends loading, and any other code is ignored.
     */
    class PayBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case -1://可能报错，退出
                    checkPayResult();
                    break;
                case 0://可能成功可能失败，查询
                    checkPayResult();
                    break;
                case -2://取消
                    loading.finish();
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    Alert.open("取消支付");
                    break;
            }

        }
    }

}
