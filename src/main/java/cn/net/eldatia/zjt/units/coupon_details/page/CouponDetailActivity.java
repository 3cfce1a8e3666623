/*
 * Shows one coupon's details and acts on its use button. initData parses the coupon from the
 * "content" string inside the unit's constructParam and loads per-type styles from "c.coupontype";
 * initView binds the views and rounds the white panel's lower corners. doBusiness asks for the
 * page data, and onConstructUnitData then fills the top bar, the rule and notes labels and the
 * coupon fields, and stores the back command. Both back paths run that stored command, and the use
 * button either submits an experience card or opens a unit chosen from the coupon's range.
 */
package cn.net.eldatia.zjt.units.coupon_details.page;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.EasyShapeUtils;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class CouponDetailActivity extends BaseActivity {


    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(2131689760)
    ImageView ivTopbarLeft;
    @BindView(R.id.view_underline)
    View topbarUnderline;
    @BindView(R.id.iv_dashed)
    ImageView ivDashed;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.ll_view_theme)
    LinearLayout llViewTheme;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_valueunit)
    TextView tvValueunit;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_preq)
    TextView tvPreq;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.ll_view_white)
    LinearLayout llViewWhite;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_labelDesc)
    TextView tvLabelDesc;
    @BindView(R.id.tv_label2Desc)
    TextView tvLabel2Desc;

    /**
     * The coupon itself, parsed in initData and read again by onConstructUnitData and the click
     * handlers.
     */
    JSONObject dataObject;
    /**
     * Back command and its parameter from the top bar's left button; both back paths run them, and
     * a successful experience submit rewrites backParam first.
     */
    String backCmdType;
    String backParam;
    String backIcon;
    String dashIcon;
    String label1;
    String label2;
    String label2Content;
    /**
     * Date pattern applied to both ends of the validity period.
     */
    private String format = "yyyy/MM/dd";
    /**
     * Style table keyed by coupon type; each entry supplies name, bgcolor1, valueunit and
     * btn_text.
     */
    JSONObject cStyle;

    @Override
    public void initData(Bundle savedInstanceState) {
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);

        String content = JsonUtil.getJsonData(constructParam, "content");
        // The coupon arrives as a JSON string under "content", so it is parsed a second time into
        // an object.
        dataObject = JsonUtil.toJSONObject(content);

        //per-type coupon styles
        cStyle = Pdu.dp.getJsonObject("c.coupontype");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_detail_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // With indices 0 to 3 at zero and 4 to 7 at 10dp, only the two bottom corners of the white
        // panel are rounded.
        float[] floats = new float[8];
        //float类型的数组:topLeftRadius topLeftRadius  topRightRadius topRightRadius  bottomRightRadius bottomRightRadius  bottomLeftRadius bottomLeftRadius
        floats[0] = 0;
        floats[1] = 0;
        floats[2] = 0;

        floats[3] = 0;
        floats[4] = DensityUtil.dp2px(this, 10);
        floats[5] = DensityUtil.dp2px(this, 10);

        floats[6] = DensityUtil.dp2px(this, 10);
        floats[7] = DensityUtil.dp2px(this, 10);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Style.white1);
        gd.setCornerRadii(floats);
        llViewWhite.setBackground(gd);
    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String unitData, boolean success, String msg) {
        // Every top-bar path shares this prefix, so the title path becomes "data.topbar.title" and
        // the back command is read from under "data.topbar.btn_left.cmd_click".
        String sectName = "data.topbar.";
        String path = sectName + "title";
        JSONObject cPage = JsonUtil.toJSONObject(unitData);
        String topbar_title = JsonUtil.getJsonData(cPage, path);
        backCmdType = JsonUtil.getJsonData(cPage, sectName + "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(cPage, sectName + "btn_left.cmd_click.param");
        backIcon = JsonUtil.getJsonData(cPage, sectName + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        // Each of these fields first holds a JSON path and is then overwritten with the value
        // found at that path.
        dashIcon = "data.area_info.icon";
        dashIcon = JsonUtil.getJsonData(cPage, dashIcon);
        dashIcon = SkbApp.style.iconStr(dashIcon);
        label1 = "data.area_rule.title";
        label1 = JsonUtil.getJsonData(cPage, label1);
        label2 = "data.area_notes.title";
        label2 = JsonUtil.getJsonData(cPage, label2);
        label2Content = "data.area_notes.content";
        label2Content = JsonUtil.getJsonData(cPage, label2Content);


        Glide.with(this)
                .load(dashIcon)
                .into(ivDashed);
        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        tvLabel.setText(label1);
        tvLabel2.setText(label2);

        // The notes content is a JSON array whose entries are joined by newlines with none after
        // the last, so ["a","b","c"] shows as three lines a, b and c.
        JSONArray getcontent = JsonUtil.toJSONArray(label2Content);
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < getcontent.size(); i++) {
            if (i == getcontent.size() - 1) {
                stringBuffer.append(getcontent.get(i));
            } else {
                stringBuffer.append(getcontent.get(i) + "\n");
            }
        }
        tvLabel2Desc.setText(stringBuffer.toString());


        String name = JsonUtil.getJsonData(dataObject, "name");
        String intro = JsonUtil.getJsonData(dataObject, "intro");
        String pd_from = JsonUtil.getJsonData(dataObject, "pd_from");
        String pd_to = JsonUtil.getJsonData(dataObject, "pd_to");
        String type = JsonUtil.getJsonData(dataObject, "type");
        String preq = JsonUtil.getJsonData(dataObject, "preq");
        String value = JsonUtil.getJsonData(dataObject, "value");
        String desc = JsonUtil.getJsonData(dataObject, "desc");


        // The coupon's type picks its style entry; bgcolor1 must be a string Color.parseColor
        // accepts, such as "#RRGGBB", since it colors the panel, the type tag and the use button.
        JSONObject curStyle = cStyle.getJSONObject(type);
        String pd_type = curStyle.getString("name");
        String bgColor = curStyle.getString("bgcolor1");
        String valueunit = curStyle.getString("valueunit");
        String btnText = curStyle.getString("btn_text");

        // bgcolor1 is passed for both color arguments, so the theme panel's fill and edge share
        // one color.
        EasyShapeUtils.setShapeCorner_Color_Stroke(llViewTheme, Color.parseColor(bgColor)
                , DensityUtil.dp2px(this, 3)
                , Color.parseColor(bgColor)
                , DensityUtil.dp2px(this, 1));

        tvLabelDesc.setText(desc);
        tvName.setText(name);
        tvDesc.setText(intro);

        // Both ends are reformatted to yyyy/MM/dd and shown joined by a hyphen.
        pd_from = TimeUtils.getStrTimeFormat(pd_from, format);

        pd_to = TimeUtils.getStrTimeFormat(pd_to, format);

        tvTime.setText(pd_from + "-" + pd_to);
        tvValue.setText(value);
        tvValueunit.setText(valueunit);
        tvType.setText(pd_type);
        EasyShapeUtils.setShapeCorner_Color_Stroke(tvType, Color.parseColor(bgColor),
                DensityUtil.dp2px(this, 9), Style.white1, 2);
        // A preq of "0" means no spending threshold and hides the tag; any other value, such as
        // "100", shows "满100可用". preq must not be null here.
        if (preq.equals("0")) {
            tvPreq.setVisibility(View.GONE);
        } else {
            tvPreq.setText("满" + preq + "可用");
            tvPreq.setVisibility(View.VISIBLE);
        }

        // The use button is hidden whenever both item and type are empty, whatever tag holds,
        // which matches getRange acting only on item or type entries.
        JSONArray range_item = dataObject.getJSONObject("range").getJSONArray("item");
        JSONArray range_type = dataObject.getJSONObject("range").getJSONArray("type");
        JSONArray range_tag = dataObject.getJSONObject("range").getJSONArray("tag");
        if (range_item.size() == 0 && range_type.size() == 0 && range_tag.size() == 0) {
            tvUse.setVisibility(View.GONE);
        } else if (range_item.size() == 0 && range_type.size() == 0 && range_tag.size() != 0) {
            tvUse.setVisibility(View.GONE);
        } else {
            // Same lower-corner shape as the white panel but with 8dp radii, a 2px bgcolor1 stroke
            // and text in bgcolor1.
            float[] floats = new float[8];
            //float类型的数组:topLeftRadius topLeftRadius  topRightRadius topRightRadius  bottomRightRadius bottomRightRadius  bottomLeftRadius bottomLeftRadius
            floats[0] = 0;
            floats[1] = 0;
            floats[2] = 0;

            floats[3] = 0;
            floats[4] = DensityUtil.dp2px(this, 8);
            floats[5] = DensityUtil.dp2px(this, 8);

            floats[6] = DensityUtil.dp2px(this, 8);
            floats[7] = DensityUtil.dp2px(this, 8);

            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(2, Color.parseColor(bgColor));
            gd.setColor(Style.white1);
            gd.setCornerRadii(floats);
            tvUse.setBackground(gd);
            tvUse.setTextColor(Color.parseColor(bgColor));
            tvUse.setText(btnText);
            tvUse.setVisibility(View.VISIBLE);
        }


    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:

                Pdu.cmd.run(this, backCmdType, backParam);

                break;
            case R.id.tv_use:
                // Only "gift" does nothing and "exp" submits the card; every other type, named or
                // not, goes to getRange.
                String type = dataObject.getString("type");
                switch (type) {
                    case "gift":
                        break;
                    case "exp":
                        submit_experience(JsonUtil.getJsonData(dataObject, "id"));
                        break;
                    case "reduction":
                        getRange(dataObject);
                        break;
                    case "full_reduction":
                        getRange(dataObject);
                        break;
                    case "preferential":
                        getRange(dataObject);
                        break;
                    default:
                        getRange(dataObject);
                        break;
                }
                break;
        }
    }

    /**
     * 提交体验卡答案
     */
    private void submit_experience(String id) {
        // The request body is {"curid": id}.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("curid", id);
        JSONObject submitdata = new JSONObject(param);
        String submitdatastr = submitdata.toJSONString();

        new Api(unit.unitKey, "submit_experience", submitdatastr, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuc) {
                loading.finish();
                LogUtil.e("提交答案结果：" + result);
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                // A result that does not parse as JSON gives null, which is shown as a generic
                // busy message.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The reply is expected as rt.d.msg and rt.s; the message is shown whether or not
                // s is true.
                JSONObject rt = jsonObject.getJSONObject("rt");
                JSONObject d = rt.getJSONObject("d");
                String msg = d.getString("msg");
                Alert.open(msg);
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    //跳转
                    backParam = Pdu.dp.updateNode(backParam, "options", "{\"refresh\":\"success\"}");
                    Pdu.cmd.run(CouponDetailActivity.this, backCmdType, backParam);
                }
            }

            @Override
            public void onError(String s) {
                loading.finish();
                Alert.open(s);

            }
        }, this).request();
        // The spinner starts after the request is issued and is finished in both onResponse and
        // onError.
        loading.start();

    }

    /**
     * Opens the unit for a coupon's range: the first entry of range.item wins, and when item is
     * empty the first entry of range.type decides.
     */
    public void getRange(JSONObject orderDetail) {
        String ids;
        String item;
        String ParamStr = "";
        //先判断item
        JSONArray item_range = orderDetail.getJSONObject("range").getJSONArray("item");
        if (item_range.size() > 0) {
            // Only the first id is used, and it needs at least two characters for the substrings
            // below.
            ids = item_range.getString(0);
            JSONObject id = genParam(ids);
            item = ids.substring(0, 1);
            String itemItem = ids.substring(1, 2);
            // Checks the first two characters: "12" opens user_identity, "ab" opens
            // user_question_set and "c5" opens user_course; another letter followed by a digit
            // leaves ParamStr empty, and openUnit still runs with it.
            if (isNumeric(item)) {
                ParamStr = CommonUtil.genClickEventJson("user_identity", id, "");
            } else if (!isNumeric(itemItem)) {

                ParamStr = CommonUtil.genClickEventJson("user_question_set", id, "");

            } else {

                switch (item) {

                    case "c":
                        ParamStr = CommonUtil.genClickEventJson("user_course", id, "");
                        break;
                }
            }
            Pdu.cmd.run(this, "openUnit", ParamStr);
        } else {
            //各个分组下
            JSONArray range_type = orderDetail.getJSONObject("range").getJSONArray("type");
            JSONArray range_tag = orderDetail.getJSONObject("range").getJSONArray("tag");
            if (range_type.size() > 0) {
                // products, and any type not listed here, open nothing.
                switch (range_type.getString(0)) {
                    case "products":
                        break;
                    case "identity":
                        // Takes the first key of p.identity, parses the key itself as JSON and
                        // reads its "no"; if p.identity has no keys, openUnit runs with an empty
                        // ParamStr.
                        JSONObject IdentityParamStr = Pdu.dp.getJsonObject("p.identity");
                        Iterator<String> ItemItemIdentity = IdentityParamStr.keySet().iterator();
                        String PProductItemidIdentity = "";
                        if (ItemItemIdentity.hasNext()) {
                            PProductItemidIdentity = ItemItemIdentity.next();
                            JSONObject objTemp1 = JsonUtil.toJSONObject(PProductItemidIdentity);
                            String prodIdTemp = JsonUtil.getJsonData(objTemp1, "no");
                            JSONObject param = genParam(prodIdTemp);
                            ParamStr = CommonUtil.genClickEventJson("user_identity", param, "");
                        }
                        Pdu.cmd.run(this, "openUnit", ParamStr);
                        break;
                    case "question_set":
                        // Question sets and courses open their list and center units with no
                        // constructParam.
                        ParamStr = CommonUtil.genClickEventJson("user_question_set_list", null, "");
                        Pdu.cmd.run(this, "openUnit", ParamStr);
                        break;
                    case "course":
                        ParamStr = CommonUtil.genClickEventJson("user_course_center", null, "");
                        Pdu.cmd.run(this, "openUnit", ParamStr);
                        break;
                }
            }
        }
        return;
    }

    /**
     * Wraps an id for openUnit, so "c5" becomes {"constructParam":{"no":"c5"}}.
     */
    private JSONObject genParam(String id) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("no", id);
        JSONObject jsonObj = new JSONObject(param);
        JSONObject jsonObj1 = new JSONObject();
        jsonObj1.put("constructParam", jsonObj);
        return jsonObj1;
    }

    /**
     * Matches zero or more digits, so a single character passes only if it is a digit, and an
     * empty string also returns true.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onBackPressed() {
        // System back runs the same command as the top-bar back button instead of the default
        // finish.
        Pdu.cmd.run(this, backCmdType, backParam);
    }

}
