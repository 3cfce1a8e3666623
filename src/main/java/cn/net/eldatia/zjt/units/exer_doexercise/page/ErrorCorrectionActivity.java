/*
 * Screen for reporting a problem with a question. The launching bundle supplies a question id, a
 * subject key and a JSON layout; the layout fills the top bar, a list of checkable correction
 * options and the feedback hint. The right top-bar button is enabled only while an option is
 * checked or the feedback text is non-empty. Tapping it joins the checked option types with commas
 * and posts them, together with the text, through Api as submit_correction. The reply shows the
 * server message and closes the screen only on success.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import cn.net.eldatia.zjt.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.eldatia.zjt.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.zjt.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {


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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    /**
     * Raw JSON string from the bundle's correction key; initView parses it into the top bar, the
     * option list and the hint.
     */
    private String correctionData;
    private CorrectionAdapter correctionAdapter;
    private String qId;

    private String subject_key;

    /**
     * Only copies values out of the bundle. initView reads correctionData, so this must run before
     * it.
     */
    @Override
    public void initData(Bundle bundle) {

        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");
        JsonUtil.toJSONObject(unit.constructParam);

        subject_key = bundle.getString("subject_key");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction_zjt;
    }

    /**
     * Styles the top bar, installs the options adapter, fills the screen from correctionData, and
     * then starts watching the feedback text.
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        //********************配置各项属性开始
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        ColorStateList textColor = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(textColor);
        tvTopbarTitle.setTextColor(Style.gray1);
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(dividerDecoration);
        //********************配置各项属性结束

        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));

        // Submit starts disabled. onCheckedChanged and onTextChanged are the only places that turn
        // it back on.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));
        // On a repeat call the existing adapter is kept rather than replaced; the list is refilled
        // below whenever area_list is present.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }

        // Lets checkbox changes reported by the adapter reach onCheckedChanged.
        correctionAdapter.setCheckedChangedListener(this);

        // When JsonUtil returns null here, the whole block is skipped, leaving the title, icon,
        // options and hint empty.
        JSONObject jsonObject = JsonUtil.toJSONObject(correctionData);

        // Inside, topbar with btn_left and btn_right, and area_text, must all be present.
        // fastjson's getJSONObject returns null for a missing key, so these chained calls would
        // throw NullPointerException.
        if (jsonObject != null) {
            JSONObject topBar = jsonObject.getJSONObject("topbar");
            String title = topBar.getString("title");
            tvTopbarTitle.setText(title);
            String leftIconStr = topBar.getJSONObject("btn_left").getString("icon");

            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftIconStr), Style.gray2, ivTopbarLeft);


            String rightBtnText = topBar.getJSONObject("btn_right").getString("text");
            tvTopbarRight.setText(rightBtnText);


            // Only area_list is optional. fastjson maps each element onto CorrectionBean's type,
            // text and isChecked fields by name, and clearing the adapter first keeps options from
            // being duplicated.
            JSONArray areaList = jsonObject.getJSONArray("area_list");
            if (areaList != null) {

                List<CorrectionBean> correctionBeanList = areaList.toJavaList(CorrectionBean.class);
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }
            String hintText = jsonObject.getJSONObject("area_text").getString("text");
            etFeedback.setHint(hintText);
        }

        DensityUtil.dp2px(this, 5);

        etFeedback.addTextChangedListener(this);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // Collects the type of every checked option, in adapter order.
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                StringBuilder stringBuilder = new StringBuilder();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < allData.size(); i++) {
                    CorrectionBean correctionBean = allData.get(i);
                    if (correctionBean.isChecked) {
                        list.add(correctionBean.type);
                    }
                }

                //对类型进行拼装
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i)).append(",");
                }
                // drop the trailing comma
                if (list.size() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }

                // Example: checked types 2 and 5 give "2,5," and then "2,5". With nothing checked
                // the string is empty, which happens only when feedback text enabled the button.
                String type = stringBuilder.toString();

                // The content may be empty when only options are checked.
                JSONObject paramsJson = new JSONObject();
                paramsJson.put("qid", qId);
                paramsJson.put("type", type);
                paramsJson.put("content", etFeedback.getText().toString());
                paramsJson.put("subject_key", subject_key);

                String params = paramsJson.toJSONString();
                // This activity is passed as both context and ApiCallBack, so the reply arrives in
                // onResponse or onError. Both of those stop the loading indicator started here.
                Api api = new Api(unit.unitKey, "submit_correction", params, this, this);
                loading.start();
                api.request();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Expects data shaped as rt with a boolean s and a d.msg string, and a missing s counts as
     * false. The message is shown either way, and only a true s closes the screen, so the user can
     * retry after a failure.
     */
    @Override
    public void onResponse(String data, boolean cached) {
        loading.finish();
        JSONObject rtObject = JsonUtil.toJSONObject(data).getJSONObject("rt");
        boolean s = rtObject.getBooleanValue("s");
        String msg = rtObject.getJSONObject("d").getString("msg");
        Alert.open(msg);
        if (s) {
            finish();
        }
    }

    /**
     * Shows the error text as given and keeps the screen open, so the entered choices and text
     * remain for another try.
     */
    @Override
    public void onError(String error) {
        loading.finish();
        Alert.open(error);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String data, boolean cached, String debugMsg) {

    }

    @Override
    public void reload(String params) {

    }


    /**
     * Ignores its arguments and rescans every option's isChecked, so the adapter must update the
     * bean before calling this. unCheck becomes 1 when any option is checked, which is the same
     * test anyChecked makes.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        int unCheck = 0;
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            if (correctionBean.isChecked) {
                unCheck = 1;
                break;
            }
        }


        // Same rule as onTextChanged: any checked option or any feedback text enables submit;
        // otherwise it is disabled.
        if (unCheck == 1 || etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on each edit, so deleting the last character while nothing is checked disables submit
     * again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etFeedback.getText().length() > 0 || anyChecked()) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true at the first checked option and false for an empty option list.
     */
    private boolean anyChecked() {
        for (CorrectionBean correctionBean : correctionAdapter.getAllData()) {
            if (correctionBean.isChecked) {
                return true;
            }
        }
        return false;
    }
}
