/*
 * Shows the user's purchased courses in a two-column grid. The screen's wording, icon and commands
 * come from a unit-data JSON string. doBusiness calls constructUnitData, and onConstructUnitData
 * reads the title, the left button, the list-click command, the status text and the empty-list
 * text from that JSON. getData then builds the list from stored values: purchased course numbers,
 * each course's record, the user's subject setting and teacher portraits. An item click writes the
 * clicked course's number into the list-click parameter before running it. The left button and the
 * back key both run the same left-button command.
 */
package cn.net.eldatia.zjt.units.user_course_center.page;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.CourseBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course_center.adapter.CourseAdapter;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.GridSpacingItemDecoration;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCourseActivity extends BaseActivity {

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
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;
    /**
     * These fields stay null until onConstructUnitData runs. The click handlers read them later.
     */
    private CourseAdapter adapter;
    private String btn_left_cmdType;
    private String btn_left_param;
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    private String beginStudy;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        activityMyCourse.setBackgroundColor(Style.white1);

        // The grid has two columns with 10dp gaps and no outer edge spacing. The 11dp side padding
        // sets the margin at each side of the list.
        GridLayoutManager manager =new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px( context, 10), false));
        recyclerView.setPadding(DensityUtil.dp2px(context, 11), 0, DensityUtil.dp2px(context, 11), 0);
        recyclerView.setBackgroundColor(Style.gray5);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        // Content is not built here. It is built in onConstructUnitData from the data string
        // passed to that method.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isSucc, String note) {
        // Every value below is read by a dotted path into this JSON object.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String jsonData = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        tvTopbarTitle.setText(jsonData);

        String icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(Style.getInstance().iconStr(icon), Style.gray2, ivTopbarLeft);

        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");

        cmdListClickCmdType = JsonUtil.getJsonData(jsonObject, "data.area_list.cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(jsonObject, "data.area_list.cmd_listclick.param");

        // beginStudy must be set before getData runs, because getData copies it into every
        // course's statusText.
        beginStudy = JsonUtil.getJsonData(jsonObject, "data.area_list.text");

        String string = JsonUtil.getJsonData(jsonObject, "data.area_list.noitem");
        View emptyView = CommonUtil.getEmptyView(string);

        // A new adapter is created and attached on each call, so the grid is rebuilt whenever this
        // method runs.
        adapter = new CourseAdapter(R.layout.item_course_zjt, activity);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);

        List<CourseBean> data1 = getData();
        adapter.setNewData(data1);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean imageBean = (CourseBean) adapter.getData().get(position);
                // The parameter field is overwritten in place, with options.constructParam.no set
                // to the clicked course's no. Each later click replaces that same node with its
                // own course number.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", imageBean.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });
    }

    /**
     * Returns the purchased courses that share at least one subject key with the user's
     * comma-separated subject setting. Each returned course gets status 4, the beginStudy text and
     * a list of teacher portraits.
     */
    private List<CourseBean> getData() {
        String[] split = Pdu.dp.get("p.user.setting.subject").split(",");
        List<String> subjects = new ArrayList<String>(Arrays.asList(split));
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
        List<CourseBean> mList = new ArrayList<>();
        // For example, with the setting "a,b" and a course whose subject_key is ["c","b"], the
        // match on "b" sets flag and stops both loops. That course is then kept.
        for (int it = 0; it < jsonArray.size(); it++) {
            String course_no = jsonArray.getString(it);
            String course = Pdu.dp.get("p.course." + course_no);
            // A course number with no stored record returns an empty string and is skipped.
            if (!course.equals("")) {
                CourseBean courseItem = JsonUtil.toJSONObject(course, CourseBean.class);
                boolean flag = false;
                for (int le = 0; le < subjects.size(); le++) {
                    for (int k = 0; k < courseItem.subject_key.size(); k++) {
                        if (subjects.get(le).equals(courseItem.subject_key.get(k))) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) break;
                }
                if (flag) {
                    if (courseItem.referral_teachers != null) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < courseItem.referral_teachers.size(); i++) {
                            // Portraits are collected only when the teacher map loaded. Otherwise
                            // the course gets an empty teachers list.
                            if (teacherObject != null) {
                                String teacher_no = courseItem.referral_teachers.get(i);
                                JSONObject jsonObject1 = teacherObject.getJSONObject(teacher_no);
                                String portrait = jsonObject1.getString("portrait");
                                list.add(portrait);
                            }
                        }
                        courseItem.teachers = list;
                    }
                    courseItem.status = 4;
                    courseItem.statusText = beginStudy;
                    mList.add(courseItem);
                }
            }
        }
        return mList;
    }

    @Override
    public void reload(String data) {

    }

    /**
     * Runs the left-button command that was read in onConstructUnitData.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back only runs the left-button command. That command
        // decides whether the screen closes.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    /**
     * Loaded once when the instance is created, before onConstructUnitData and getData run, so
     * teacher changes made later are not seen by this screen.
     */
    JSONObject teacherObject = Pdu.dp.getJsonObject("p.teacher");
}
