/*
 * Lets the user type a coupon code, redeem it through a remote call and see the result. Text,
 * icons and error colors come from the unit's JSON configuration under data.pages.exchange:
 * doBusiness calls constructUnitData, which delivers onConstructUnitData where they are applied. A
 * text watcher keeps the convert button disabled until exactly eight characters are entered.
 * Clicking it sends the code as {"code": ...} through submit_exchange. On success the activity
 * sets result code 2 and finishes; on failure the server message appears in the error strip under
 * the field.
 */
package cn.net.eldatia.zjt.units.coupon_my.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.edittext.VerificationCodeEditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConvertCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.iv_san)
    ImageView ivSan;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.et_code)
    VerificationCodeEditText etCode;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.btn_convert)
    StateButton btnConvert;
    private String errIcon;

    @Override
    public int bindLayout() {
        return R.layout.activity_convert_coupon_zjt;
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The button starts disabled, and only the text watcher below enables it, once the code is
        // exactly eight characters long.
        btnConvert.setEnabled(false);
        btnConvert.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnConvert.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly eight enables submit, so 7 or 9 characters both leave
                // it disabled. A shorter but non-empty code keeps any earlier error strip visible;
                // only clearing the field to length 0 hides the strip and its ivSan icon.
                if (s.length() == 8) {
                    btnConvert.setEnabled(true);
                } else {
                    if (s.length() == 0) {
                        llError.setVisibility(View.GONE);
                        ivSan.setVisibility(View.GONE);
                    }
                    btnConvert.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String error_msg) {
        // When the configuration load fails, this returns before touching any view, so the
        // layout's default text and images stay.
        if (!success) {
            return;
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String tvTopbarStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.topbar." + "title");
        tvTopbarTitle.setText(tvTopbarStr);

        String ivTopbarLeftStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.topbar." + "btn_left.icon");
        // Icon values from the JSON go through SkbApp.style.iconStr before they are bound to an
        // image view.
        ivTopbarLeftStr = SkbApp.style.iconStr(ivTopbarLeftStr);
        int ivTopbarLeftColor = Style.gray2;
        CommonUtil.bindImgWithColor(ivTopbarLeftStr, ivTopbarLeftColor, ivTopbarLeft);


        String btnStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "btn");
        String tvLabelStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "label");
        String explainTitle = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "explain.label");
        String ivTipStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "error.icon1");
        // The converted error icon is kept both in the local used for ivTip and in the errIcon
        // field.
        errIcon = ivTipStr = SkbApp.style.iconStr(ivTipStr);
        String errorBGStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "error.bgcolor");
        String errorColorStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "error.fontcolor");
        String ivSanStr = JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "error.icon2");
        ivSanStr = SkbApp.style.iconStr(ivSanStr);
        // The explain.content value is read as a string and parsed again into an array of
        // explanation lines.
        JSONArray explainArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(jsonObject, "data.pages.exchange.area_content." + "explain.content"));



        // These color strings must be accepted by Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse. The tip text and tip icon use
        // fontcolor. The strip background and the ivSan icon both use bgcolor, so that icon is
        // tinted to match the strip.
        tvTip.setTextColor(Color.parseColor(errorColorStr));
        CommonUtil.bindImgWithColor(ivTipStr, Color.parseColor(errorColorStr), ivTip);
        CommonUtil.bindImgWithColor(ivSanStr, Color.parseColor(errorBGStr), ivSan);
        llError.setBackgroundColor(Color.parseColor(errorBGStr));
        btnConvert.setText(btnStr);
        tvLabel.setText(tvLabelStr);

        tvExplainTitle.setText(explainTitle);

        // Joins the explanation entries with newlines and adds none after the last, so
        // ["a","b","c"] becomes "a\nb\nc". An empty array leaves the text empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < explainArray.size(); i++) {
            if (i == explainArray.size() - 1) {
                stringBuilder.append(explainArray.get(i));
            } else {
                stringBuilder.append(explainArray.get(i) + "\n");
            }
        }
        tvExplainContent.setText(stringBuilder.toString());
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }


    @OnClick({R.id.ll_topbar_Left, R.id.btn_convert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_convert:
                // The button is only clickable while enabled, so the code sent here is eight
                // characters long.
                submit_exchange(etCode.getText().toString());
                break;
        }
    }

    /**
     * Wraps the code in a one-key JSON object, sends it to the unit's submit_exchange API and
     * starts the loading indicator. Both callbacks stop the indicator before they handle the
     * reply.
     */
    private void submit_exchange(String coupon_id) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("code", coupon_id);
        JSONObject object = new JSONObject(stringObjectMap);
        String params = object.toJSONString();
        new Api(unit.unitKey, "submit_exchange", params, new ApiCallBack() {

            @Override
            public void onResponse(String data, boolean compress) {
                loading.finish();
                LogUtil.e("提交答案结果：" + data);
                JSONObject jsonData = JsonUtil.toJSONObject(data);
                // A reply that does not parse as JSON shows a generic busy alert and leaves the
                // error strip unchanged.
                if (jsonData == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The reply carries the success flag in rt.s and the message in rt.d.msg; the
                // message is shown as an alert in both outcomes.
                JSONObject returnObj = jsonData.getJSONObject("rt");
                JSONObject resultObj = returnObj.getJSONObject("d");
                String msg = resultObj.getString("msg");
                Alert.open(msg);
                if (returnObj.getBooleanValue("s")) {
                    // Result code 2 is the value MyCouponActivity.onActivityResult checks before
                    // it refreshes the usable-coupon list.
                    setResult(2);
                    finish();
                } else {
                    // On failure the same message is also shown in the error strip, and the strip
                    // stays until the field is cleared.
                    tvTip.setText(msg);
                    llError.setVisibility(View.VISIBLE);
                    ivSan.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error_msg) {
                loading.finish();
                Alert.open(error_msg);
            }
        }, this).request();
        loading.start();
    }

}
