/*
 * Shows a booking form for one school in two modes chosen by the "type" intent extra. "consult"
 * shows an age field and no course or time rows; any other value shows a course picker and a time
 * picker. onConstructUnitData reads school_id, course_id and type from the intent and looks up the
 * school and its courses in Pdu.dp. It then fills labels and hints from the unit JSON, under
 * data.consult or data.study. postSubmitData gathers the form into a JSON body and sends it
 * through the unit's "submit" Api. The activity closes only when the response's rt.s is true.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import cn.net.eldatia.zjt.units.home.model.HomeCourseBean;
import cn.net.eldatia.zjt.units.school_detail.model.SchoolDetailsBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SchoolAppointmentActivity extends BaseActivity {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.line)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_school_title)
    TextView tvSchoolTitle;
    @BindView(R.id.tv_school_value)
    TextView tvSchoolValue;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_value)
    TextView tvCourseValue;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.tv_time_value)
    TextView tvTimeValue;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name_value)
    EditText etNameValue;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_phone_value)
    EditText etPhoneValue;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_age_title)
    TextView tvAgeTitle;
    @BindView(R.id.et_age_value)
    EditText etAgeValue;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @BindView(R.id.et_remark_value)
    EditText etRemarkValue;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * course_id starts from the intent extra but is replaced by the first listed course's no when
     * that course is found, and again by any dialog choice.
     */
    private String school_id;
    private String course_id;
    /**
     * Must be present, because it is compared with equals in onConstructUnitData and
     * postSubmitData; only "study" sends course and time, and only "consult" sends age.
     */
    private String type;

    /**
     * Kept parallel to courseArrays: index i of courseArrays is the name of
     * homeCourseBeans.get(i).
     */
    private List<HomeCourseBean> homeCourseBeans = new ArrayList<>();
    private String[] courseArrays = {};

    @Override
    public int bindLayout() {
        return R.layout.activity_school_appointment_zjt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        topbarUnderline.setBackgroundColor(Style.gray4);
    }


    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String strData, boolean success, String errorMsg) {
        school_id = getIntent().getStringExtra("school_id");
        course_id = getIntent().getStringExtra("course_id");
        type = getIntent().getStringExtra("type");
        // School records are looked up by the key "p.school." plus the id. When the record is
        // missing, the method alerts, finishes and returns, so no form field is filled.
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.school." + school_id);
        if (jsonObject == null) {
            Alert.open("该校区已删除或不存在");
            finish();
            return;
        }
        // The record goes through a JSON string round trip to become a typed SchoolDetailsBean.
        SchoolDetailsBean schoolDetailsBean = JsonUtil.toJSONObject(jsonObject.toJSONString(), SchoolDetailsBean.class);

        // The school's course list is re-serialized to a JSON array of ids, and each id is then
        // looked up under "p.course." plus the id.
        JSONArray course = JsonUtil.toJSONArray(JSON.toJSONString(schoolDetailsBean.getCourse()));
        if (course != null && course.size() > 0) {
            // Sized to every listed course id, then trimmed to the courses found in the store so
            // indexes match homeCourseBeans.
            courseArrays = new String[course.size()];
            homeCourseBeans.clear();
            LogUtil.e(Pdu.dp.get("p.course"));
            for (int a = 0; a < course.size(); a++) {
                JSONObject json = Pdu.dp.getJsonObject("p.course." + course.getString(a));
                // Ids without a stored course are skipped. With ids [a, b, c] where b is missing,
                // homeCourseBeans becomes [A, C] and courseArrays becomes [A, C, null] until it is
                // trimmed to length 2.
                if (json != null) {
                    HomeCourseBean h = new HomeCourseBean();
                    h.name = json.getString("name");
                    h.no = json.getString("no");
                    homeCourseBeans.add(h);
                    courseArrays[homeCourseBeans.size() - 1] = h.name;
                    // Only the first listed id presets the selection. If that course is missing,
                    // the course text stays empty and course_id keeps the intent value.
                    if (a == 0) {
                        tvCourseValue.setText(h.name);
                        course_id = h.no;
                    }
                }
            }
            courseArrays = Arrays.copyOf(courseArrays, homeCourseBeans.size());
        }
        // TextUtils.equals accepts a null type here. A non-consult form with no found courses
        // cannot be filled, so it alerts and closes.
        if (!TextUtils.equals(type, "consult") && homeCourseBeans.size() <= 0) {
            Alert.open("该校区暂无课程");
            finish();
            return;
        }

        // Labels, hints, title and the left-button settings are read from strData by dotted paths.
        JSONObject json = JsonUtil.toJSONObject(strData);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(json, "data.consult.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(json, "data.consult.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setTextColor(Style.gray1);
        String icon = JsonUtil.getJsonData(json, "data.consult.topbar.btn_left.icon");
        // The left icon name is resolved through the app style and tinted gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
        // Consult hides the course and time rows, while study hides the age row. Each branch reads
        // its own subtree, data.consult or data.study.
        if (type.equals("consult")) {
            llCourse.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            String title = JsonUtil.getJsonData(json, "data.consult.topbar.title");
            tvTopbarTitle.setText(title);
            tvSchoolTitle.setText(JsonUtil.getJsonData(json, "data.consult.content.school.label"));
            tvSchoolValue.setText(schoolDetailsBean.getName());
            tvNameTitle.setText(JsonUtil.getJsonData(json, "data.consult.content.name.label"));
            etNameValue.setHint(JsonUtil.getJsonData(json, "data.consult.content.name.placeholder"));
            tvPhoneTitle.setText(JsonUtil.getJsonData(json, "data.consult.content.mobile.label"));
            etPhoneValue.setHint(JsonUtil.getJsonData(json, "data.consult.content.mobile.placeholder"));
            tvAgeTitle.setText(JsonUtil.getJsonData(json, "data.consult.content.age.label"));
            etAgeValue.setHint(JsonUtil.getJsonData(json, "data.consult.content.age.placeholder"));
            // The remark label is fixed text in both modes; only its hint comes from the server
            // data.
            tvRemarkTitle.setText("备注");
            etRemarkValue.setHint(JsonUtil.getJsonData(json, "data.consult.content.text.placeholder"));
        } else {
            llAge.setVisibility(View.GONE);
            String title = JsonUtil.getJsonData(json, "data.study.topbar.title");
            tvTopbarTitle.setText(title);
            tvSchoolTitle.setText(JsonUtil.getJsonData(json, "data.study.content.school.label"));
            tvSchoolValue.setText(schoolDetailsBean.getName());
            tvCourseTitle.setText(JsonUtil.getJsonData(json, "data.study.content.course.label"));
            // Only the hint is set, so a course preset above stays visible. The hint shows only
            // while the text is empty.
            tvCourseValue.setHint(JsonUtil.getJsonData(json, "data.study.content.course.placeholder"));
            tvTimeTitle.setText(JsonUtil.getJsonData(json, "data.study.content.time.label"));
            tvTimeValue.setHint(JsonUtil.getJsonData(json, "data.study.content.time.placeholder"));
            tvNameTitle.setText(JsonUtil.getJsonData(json, "data.study.content.name.label"));
            etNameValue.setHint(JsonUtil.getJsonData(json, "data.study.content.name.placeholder"));
            tvPhoneTitle.setText(JsonUtil.getJsonData(json, "data.study.content.mobile.label"));
            etPhoneValue.setHint(JsonUtil.getJsonData(json, "data.study.content.mobile.placeholder"));
            tvRemarkTitle.setText("备注");
            etRemarkValue.setHint(JsonUtil.getJsonData(json, "data.study.content.text.placeholder"));
        }

    }

    @Override
    public void reload(String unitKey) {
        passivecmd();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_save, R.id.tv_course_value, R.id.tv_time_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The left top-bar button closes the form without submitting.
            case R.id.ll_topbar_Left:
                finish();
                break;
            // The right top-bar button and the save button both submit.
            case R.id.ll_topbar_right:
            case R.id.btn_save:
                postSubmitData();
                break;
            case R.id.tv_course_value:
                // The dialog lists courseArrays and picks from homeCourseBeans by the same index.
                new AlertDialog.Builder(context)
                        .setTitle("选择班级")// 设置大标题
                        .setItems(courseArrays, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes both courseArrays and homeCourseBeans, so the
                                // shown name and the stored course_id come from the same course.
                                tvCourseValue.setText(homeCourseBeans.get(which).name);
                                course_id = homeCourseBeans.get(which).no;
                            }
                        })
                        .show();
                break;
            case R.id.tv_time_value:
                showTimePicker();
                break;
        }
    }

    /**
     * Sends the form as typed, with no client-side checks, so empty strings are submitted. For a
     * type other than "study" or "consult", the body holds only type, school, name, mobile and
     * text.
     */
    private void postSubmitData() {
        String time = tvTimeValue.getText().toString();
        String name = etNameValue.getText().toString();
        String mobile = etPhoneValue.getText().toString();
        String age = etAgeValue.getText().toString();
        String text = etRemarkValue.getText().toString();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("school", school_id);

        if (type.equals("study")) {
            jsonObject.put("course", course_id);
            jsonObject.put("time", time);
        }
        jsonObject.put("name", name);
        jsonObject.put("mobile", mobile);
        if (type.equals("consult"))
            jsonObject.put("age", age);
        jsonObject.put("text", text);
        // Both callbacks stop the loading indicator before showing any message.
        loading.start();
        new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String strData, boolean success) {
                loading.finish();
                JSONObject json = JsonUtil.toJSONObject(strData);
                if (json != null) {
                    // The response is expected as rt.s (success flag) and rt.d.msg. msg is always
                    // shown, and on success "提交成功" follows and the form closes.
                    JSONObject rt = json.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        Alert.open("提交成功");
                        finish();
                    }
                } else
                    Alert.open("服务器忙");

            }

            @Override
            public void onError(String message) {
                loading.finish();
                // The transport error message is shown and the form stays open for another try.
                Alert.open(message);
            }
        }, this).request();
    }

    private void showTimePicker() {
        TimePickerView timePicker = new TimePickerView(this, TimePickerView.Type.ALL);
        // instance is captured when the picker opens. The picker's year range runs from this year
        // to 20 years on, with no wrap-around.
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        timePicker.setRange(year, year + 20);
        timePicker.setTime(new Date());
        timePicker.setCyclic(false);
        timePicker.setTitle("选择时间");
        timePicker.setCancelable(true);
        //时间选择后回调
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Choices are compared with the moment the picker opened, not the moment of
                // selection. Opened at 10:00, a choice of 10:05 is accepted and 09:59 is rejected
                // with no text change.
                if (date.getTime() < instance.getTimeInMillis()) {
                    Alert.open("请选择此刻以后时间");
                    return;
                }
                // The formatted text, not the millisecond value, is what postSubmitData later
                // sends as "time".
                tvTimeValue.setText(TimeUtils.getStrTimeFormat(String.valueOf(date.getTime()), "yyyy年MM月dd日 HH:mm"));
            }
        });
        timePicker.show();
    }
}
