/*
 * Runs the screen where a user adds or edits a delivery address and saves it through the unit's
 * "save" API. initData picks the mode (action, submit type) and the incoming JSON, and doBusiness
 * chooses where the page config comes from: the editData extra if present, otherwise the unit data
 * that arrives in onConstructUnitData. bindData fills labels, hints and button text from that
 * config and then overlays curData. The region field is filled only through the bottom selector
 * dialog. save validates the four text fields, posts them, and on success in "select" mode hands
 * the saved address back through the intent.
 */
package cn.net.eldatia.zjt.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.AddressBean;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_address.widget.AddressSelector;
import cn.net.eldatia.zjt.units.user_address.widget.BottomDialog;
import cn.net.eldatia.zjt.units.user_address.widget.OnAddressSelectedListener;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Registers itself with the region dialog as both its selection listener and its close listener,
 * so the dialog's callbacks land in onAddressSelected and dialogclose below.
 */
public class AddressEditActivity extends BaseActivity implements AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {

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
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;

    /**
     * Only the value "select" makes a successful save return the address to the caller; it
     * defaults to "select" when the unit has no construct options.
     */
    private String action;

    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    /**
     * Sent as "type" in the save request; an intent extra "type" other than -1 overrides the value
     * from the options.
     */
    private int submitType;
    /**
     * When non-empty this JSON is used as the page config directly and no unit data is loaded.
     */
    private String editData;
    /**
     * JSON of an AddressBean used to prefill the form; empty means the form starts blank and
     * addressId stays null.
     */
    private String curData;
    /**
     * These four are written by save() just before the request so the response callback can
     * rebuild the AddressBean from the same validated values.
     */
    private String address;
    private String consignee;
    private String region;
    private String phone;
    /**
     * Sent as "id"; it is null for a new address and the existing id when curData was given.
     */
    private String addressId;
    /**
     * Created on first use and then reused, so later taps only show it again.
     */
    private BottomDialog addressDialog;

    @Override
    public void reload(String cmdParam) {
        // cmdParam is not used; a reload always rebuilds the page from the unit's data.
        constructUnitData();
    }

    @Override
    public void initData(Bundle extras) {
        // With no options the screen falls back to action "select" and type 1.
        JSONObject options = JsonUtil.toJSONObject(unit.constructParam);
        if (options == null) {
            action = "select";
            submitType = 1;
        } else {
            action = options.getString("action");
            // fastjson's getIntValue yields 0 when "type" is missing, so options without it give
            // submitType 0 unless the extra overrides it.
            submitType = options.getIntValue("type");
        }
        // Example: options type 2 and extra type 3 give submitType 3; with no extra, -1 is
        // returned and 2 is kept.
        int type = extras.getInt("type", -1);
        if (type != -1) {
            submitType = type;
        }
        editData = extras.getString("editData");
        curData = extras.getString("curData");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressEdit.setBackgroundColor(Style.gray5);

        etConsignee.setTextSize(SkbApp.style.fontsize(32, false));
        etConsignee.setHintTextColor(Style.gray3);
        etConsignee.setTextColor(Style.black1);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etRegion.setTextSize(SkbApp.style.fontsize(32, false));
        etRegion.setTextColor(Style.black1);
        etAddress.setTextSize(SkbApp.style.fontsize(32, false));
        etAddress.setHintTextColor(Style.gray3);
        etAddress.setTextColor(Style.black1);
        llConsignee.setBackgroundColor(Style.white1);
        llPhone.setBackgroundColor(Style.white1);
        llRegion.setBackgroundColor(Style.white1);
        llAddress.setBackgroundColor(Style.white1);
        llDefault.setBackgroundColor(Style.white1);

        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        tvDefaultDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvAddressDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvConsigneeDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvRegionDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvPhoneDes.setTextSize(SkbApp.style.fontsize(32, false));
        switchDefaultAddress.setTintColor(Style.themeA1);
        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void doBusiness() {
        // Picks the config source: the editData extra if present, otherwise the unit data
        // delivered to onConstructUnitData.
        if (TextUtils.isEmpty(editData)) {
            constructUnitData();
        } else {
            bindData(JsonUtil.toJSONObject(editData));
        }
    }

    @Override
    public void onConstructUnitData(String data, boolean fromNet, String type) {
        JSONObject toJSONObject = JsonUtil.toJSONObject(data);
        // Unparseable data is ignored and the form stays unfilled.
        if (toJSONObject == null) {
            return;
        }
        // The page config sits at data.pages.address_edit in the unit response.
        JSONObject pages = toJSONObject.getJSONObject("data").getJSONObject("pages");
        JSONObject options = pages.getJSONObject("address_edit");

        bindData(options);
    }

    /**
     * Fills labels, hints and the button from the config, then overlays any current address.
     */
    private void bindData(JSONObject options) {
        // The left button's command and parameter are kept for both the back arrow click and
        // onBackPressed.
        topbarBtnLeftCmdType = JsonUtil.getJsonData(options, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(options, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(options, "topbar.title");
        tvTopbarTitle.setText(title);

        String iconLeft = JsonUtil.getJsonData(options, "topbar.btn_left.icon");
        String leftIcon = SkbApp.style.iconStr(iconLeft);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
        // Each form field entry supplies a label and a placeholder; the label gets a colon
        // appended, e.g. label "Phone" shows as "Phone:".
        JSONObject formFields = options.getJSONObject("form_fields");

        JSONObject consignee = formFields.getJSONObject("consignee");
        String consigneeLabel = consignee.getString("label");
        String consigneeHint = consignee.getString("placeholder");
        tvConsigneeDes.setText(consigneeLabel + ":");
        etConsignee.setHint(consigneeHint);

        JSONObject phone = formFields.getJSONObject("phone");
        String phoneLabel = phone.getString("label");
        String phoneHint = phone.getString("placeholder");
        tvPhoneDes.setText(phoneLabel + ":");
        etPhone.setHint(phoneHint);

        JSONObject region = formFields.getJSONObject("region");
        String regionLabel = region.getString("label");
        String regionHint = region.getString("placeholder");
        tvRegionDes.setText(regionLabel + ":");
        etRegion.setHint(regionHint);


        JSONObject address = formFields.getJSONObject("address");
        String addressLabel = address.getString("label");
        String addressHint = address.getString("placeholder");
        tvAddressDes.setText(addressLabel + ":");
        etAddress.setHint(addressHint);

        // The default toggle has only a label, no placeholder.
        JSONObject defaultX = formFields.getJSONObject("default");
        String defaultLabel = defaultX.getString("label");
        tvDefaultDes.setText(defaultLabel + ":");

        JSONObject btn_submit = options.getJSONObject("btn_submit");
        String saveLabel = btn_submit.getString("label");
        btnSave.setText(saveLabel);

        // Runs after the config so saved values sit on top of the config's hints.
        if (!TextUtils.isEmpty(curData)) {
            AddressBean addressBean = JsonUtil.toJSONObject(curData, AddressBean.class);
            addressId = addressBean.id;
            etConsignee.setText(addressBean.consignee);
            etPhone.setText(addressBean.phone);
            // Commas are removed from the stored region text, e.g. "A,B,C" shows as "ABC",
            // matching how the selector writes regions with no separator.
            etRegion.setText(addressBean.text.replace(",", ""));
            etAddress.setText(addressBean.address);
            switchDefaultAddress.setChecked(addressBean.defaultX == 1 ? true : false);
            // When the address is already the default the whole toggle row is hidden, so the
            // switch stays checked and a save keeps sending default 1.
            if (addressBean.defaultX == 1) {
                llDefault.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_region, R.id.ll_default, R.id.btn_save, R.id.et_region})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_region:
                // the row itself does nothing; only the region field opens the selector
                break;
            case R.id.et_region:
                openAddressDialog();
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.ll_default:
                // Tapping anywhere on the default row flips the switch.
                boolean checked = switchDefaultAddress.isChecked();
                switchDefaultAddress.setChecked(!checked);
                break;
            case R.id.btn_save:
                save();
                break;

        }
    }

    /**
     * Checks consignee, phone, region and address in that order after trimming; the first empty
     * one, whitespace-only included, shows an alert and stops without sending.
     */
    private void save() {

        consignee = etConsignee.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            Alert.open("收货人不能填写为空");
            return;
        }
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Alert.open("联系电话不能填写为空");
            return;
        }
        region = etRegion.getText().toString().trim();
        if (TextUtils.isEmpty(region)) {
            Alert.open("所在地区不能填写为空");
            return;
        }
        address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            Alert.open("详细地址不能填写为空");
            return;
        }
        JSONObject postData = new JSONObject();
        // addressId is null for a new address.
        postData.put("id", addressId);
        postData.put("type", submitType);
        postData.put("consignee", consignee);
        postData.put("phone", phone);
        postData.put("code", null);
        postData.put("text", region);
        postData.put("address", address);
        // The switch becomes 1 when checked and 0 otherwise.
        postData.put("default", switchDefaultAddress.isChecked() ? 1 : 0);


        // The request targets this unit's "save" action with the form as a JSON string.
        Api api = new Api(unit.unitKey, "save", postData.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean fromNet) {
                // The loading indicator is closed first on every response path, including a failed
                // parse.
                loading.finish();
                JSONObject response = JsonUtil.toJSONObject(data);
                if (response == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = response.getJSONObject("rt");
                // rt.s true means the save succeeded; otherwise the server message at rt.d.msg is
                // shown.
                if (rt.getBooleanValue("s")) {
                    // Outside "select" mode a successful save takes no further step here.
                    if ("select".equals(action)) {
                        //选中
                        AddressBean addressBean = new AddressBean();
                        addressBean.address = AddressEditActivity.this.address;
                        addressBean.consignee = AddressEditActivity.this.consignee;
                        addressBean.phone = AddressEditActivity.this.phone;
                        addressBean.text = AddressEditActivity.this.region;
                        addressBean.id = AddressEditActivity.this.addressId;
                        addressBean.defaultX = switchDefaultAddress.isChecked() ? 1 : 0;
                        // The saved address travels as JSON in the "options" extra beside action
                        // "reload", and removeUnitActivity is called with this intent for this
                        // unit key.
                        String options = JSON.toJSONString(addressBean);
                        Intent intent = getIntent();
                        intent.putExtra("action", "reload");
                        intent.putExtra("options", options);
                        AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
                    }
                } else {
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                }

            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this);
        // The indicator starts before the request so both callbacks have something to close.
        loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same configured command as the top-left button instead of the
        // default back behaviour.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }

    private void openAddressDialog() {
        // A dialog made earlier is shown again as is instead of being rebuilt.
        if (addressDialog != null) {
            addressDialog.show();
        } else {
            addressDialog = new BottomDialog(this);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setIndicatorBackgroundColor(Style.themeA1);
            addressDialog.setTextSelectedColor(Style.gray1);
            addressDialog.setTextUnSelectedColor(Style.themeA1);
            addressDialog.show();
        }
    }

    @Override
    public void dialogclose() {
        // Guards against a close callback before the dialog has been created.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @Override
    public void onAddressSelected(String province, String city, String county, String town) {
        // The four parts are joined with no separator, e.g. "P", "C", "X", "T" give "PCXT"; the
        // dialog is closed after the field is set.
        etRegion.setText(province + city + county + town);
        dialogclose();
    }
}
