/*
 * Shows the user's saved addresses in a list whose title, icons, empty view and add-button label
 * come from a JSON page config. initData picks the mode, initView binds and styles the views, and
 * doBusiness requests unit data. onConstructUnitData then reads the config and creates the
 * adapter, and bindListData fills the list from the "p.user.address" entry in Pdu.dp. In "select"
 * mode, tapping an item returns the chosen address through AtyManager. The add button opens
 * AddressEditActivity, and both the top-bar left button and system back run the configured
 * command.
 */
package cn.net.eldatia.zjt.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.AddressBean;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_address.adapter.AddressAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.StateButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * 我的收货地址列表
 */
public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_address)
    EasyRecyclerView ervAddress;
    @BindView(R.id.btn_add)
    StateButton btnAdd;
    @BindView(R.id.activity_address_list)
    LinearLayout activityAddressList;


    /**
     * Mode flag; only the exact string "select" makes item taps return an address.
     */
    private String action;
    /**
     * Null until onConstructUnitData has parsed the config, so a back press before that runs
     * Pdu.cmd with null arguments.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;
    /**
     * The "address_edit" page config serialized as a string, shared with the adapter and the edit
     * screen.
     */
    private String editData;
    private AddressAdapter addressAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_address_list_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the construct param does not parse, the mode falls back to "select". If it parses but
        // has no "action" key, getString gives null, and item taps then do nothing.
        JSONObject unit_params = JsonUtil.toJSONObject(unit.constructParam);
        if (unit_params != null) {
            action = unit_params.getString("action");
        } else {
            action = "select";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        ButterKnife.bind(this, mRootView);

        // Font size goes through the app style scale rather than a fixed sp value, so 36 is a
        // style unit passed to fontsize.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityAddressList.setBackgroundColor(Style.gray5);
        btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
        btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        ervAddress.setLayoutManager(new LinearLayoutManager(this));
        ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(final String json, final boolean resultOk,
                                    final String responseContext) {

        JSONObject dataJson = JsonUtil.toJSONObject(json);
        // A failed request or unparsable body leaves the screen unstyled and the list empty.
        if (!resultOk || dataJson == null) {
            return;
        }
        // Assumes data.pages holds both "address_list" and "address_edit"; a missing level makes
        // the chained getJSONObject calls fail.
        JSONObject config = dataJson.getJSONObject("data").getJSONObject("pages").getJSONObject(
                "address_list");
        this.editData = dataJson.getJSONObject("data").getJSONObject("pages")
                .getJSONObject("address_edit")
                .toJSONString();

        topbarBtnLeftCmdType = JsonUtil.getJsonData(config, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(config, "topbar.btn_left.cmd_click.param");
        String tempTitle = JsonUtil.getJsonData(config, "topbar.title");
        tvTopbarTitle.setText(tempTitle);
        String backBtnIcon = JsonUtil.getJsonData(config, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(backBtnIcon), Style.gray2, ivTopbarLeft);

        String contentExtendJson = config.getJSONObject("list").getJSONObject("icon").toJSONString();
        // The adapter is built once, with the icon config and edit config it has at that moment.
        // Later calls reuse it and only refresh its data.
        if (addressAdapter == null) {
            addressAdapter = new AddressAdapter(this, contentExtendJson, this.editData);
            ervAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(this);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        // Must run after the adapter exists, since bindListData clears and fills addressAdapter
        // directly.
        bindListData();

        // 设置空列表的样式
        View mEmptyView = CommonUtil.getEmptyView(config.getJSONObject("list").getJSONObject("noitem").toJSONString());
        ervAddress.setEmptyView(mEmptyView);

        // 绑定底部按钮
        String btnCreateLabel = config.getJSONObject("btn_create").getString("label");
        // For example, a label of "Add" shows as "+  Add", with two spaces after the plus.
        btnAdd.setText("+  " + btnCreateLabel);
    }

    /**
     * 绑定列表数据
     */
    private void bindListData() {
        String jsonStr = Pdu.dp.get("p.user.address");
        List<AddressBean> addressBeanList = JsonUtil.toJSONArray(jsonStr, AddressBean.class);
        // Clearing before addAll makes each call replace the list rather than append to it, so
        // reload never shows duplicates.
        addressAdapter.clear();
        addressAdapter.addAll(addressBeanList);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.btn_add:
                Intent intent = new Intent(this, AddressEditActivity.class);
                // Passes the same unit and edit config on, and type 1 tells the edit screen which
                // mode to open in.
                intent.putExtra("unit", unit);
                intent.putExtra("type", 1);
                intent.putExtra("editData", this.editData);
                startActivityForResult(intent, Config.USER_ADDRESS_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        AddressBean addressBean = addressAdapter.getItem(position);
        // 选择模式下，关闭自己并返回选中的地址
        if ("select".equals(action)) {
            // Reuses this activity's own launching intent as the carrier for the result, tagged
            // "reload", with the chosen AddressBean as JSON.
            Intent intent1 = getIntent();
            intent1.putExtra("action", "reload");
            intent1.putExtra("options", JSON.toJSONString(addressBean));
            AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent1);
        }
    }

    /**
     * Ignores param and reads the address store again. It only works once onConstructUnitData has
     * created the adapter.
     */
    @Override
    public void reload(String param) {
        // 重新获取数据
        bindListData();
    }


    /**
     * super is not called, so back does not finish the activity by default; it runs the same
     * command as the top-bar left button.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
