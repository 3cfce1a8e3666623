/*
 * Lets the user pick a subject group. A left list shows one row per group read from the data
 * store, and a right pane shows the chosen group's subjects in an AreaListFragment. initView wires
 * the list, styles and confirm handler, and takes the starting row from ZJTManager.tempPosition.
 * onConstructUnitData fills the rows and opens the starting row's pane. Row clicks update
 * tempPosition and the static cityKey and curAreaKey, which confirm turns into "exam,<key>,<row>"
 * options, reloading an open user_subject page or starting a new one.
 */
package cn.net.eldatia.zjt.units.user_subjectgroup.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.AtyManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_area.model.AreaListBean;
import cn.net.eldatia.zjt.units.user_area.model.GroupsBean;
import cn.net.eldatia.zjt.units.user_area.page.AreaListFragment;
import cn.net.eldatia.zjt.units.user_area.viewholder.AreaViewHolder1;
import cn.net.eldatia.zjt.units.user_subject.User_subject;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.zjt.units.user_subjectgroup.model.SubjectGroupBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.ScreenUtils;
import cn.net.eldatia.zjt.widgets.StatusBarUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserSubjectGroupActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.fl_list_left)
    LinearLayout flListLeft;
    @BindView(R.id.rv_area1)
    EasyRecyclerView rvArea1;
    @BindView(R.id.recentyl_underline)
    View recentylUnderline;
    @BindView(R.id.tv_recently)
    TextView tvRecently;
    @BindView(R.id.fl_list_right)
    FrameLayout fl_list_right;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout linearLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.activity_user_area)
    LinearLayout activityUserArea;
    @BindView(R.id.title_bg)
    RelativeLayout titleBg;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    private LinearLayoutManager layoutManager;
    /**
     * Static, so the value outlives this activity and is shared by every instance.
     * setCurrentFragment sets it to the chosen row's key, which is the row index as text, or to
     * "-1".
     */
    public static String cityKey = "-1";
    public static String curAreaKey = "-1";
    /**
     * When this is above zero, confirm sends curAreaKey instead of cityKey; row clicks here reset
     * it to 0.
     */
    public static int selectedNum = -1;
    private int tempPosition = 0;//默认是0
    private RecyclerArrayAdapter<AreaListBean> adapter;
    /**
     * Rows built by onConstructUnitData; setCurrentFragment reads a row's key from this list by
     * index, so it must match the adapter's rows.
     */
    private List<AreaListBean> areaListBeen = new ArrayList<>();
    /**
     * The row that is highlighted and opened when the data arrives.
     */
    private int initPos = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // This "position" value is replaced by ZJTManager.tempPosition near the end of this
        // method.
        initPos = getIntent().getIntExtra("position", 0);
        // Binding must come first, since every styling call below touches a bound field.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        rvArea1.setLayoutManager(layoutManager);
        adapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        };
        rvArea1.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedNum = 0;
                tvRecently.setTextColor(Style.gray1);
                tvRecently.setBackgroundColor(Style.white1);
                List<AreaListBean> data = adapter.getAllData();
                AreaListBean areaListBean = adapter.getItem(position);
                // setCurrentFragment sets cityKey from this row and passes curAreaKey through
                // unchanged.
                setCurrentFragment(areaListBean.child, curAreaKey, position);
                //这段代码不能换位置
                data.get(tempPosition).isSelected = false;
                adapter.notifyItemChanged(tempPosition);
                tempPosition = position;
                data.get(tempPosition).isSelected = true;//当前true
                adapter.notifyItemChanged(tempPosition);
                titleRight.setEnabled(true);
            }
        });
        flListLeft.setBackgroundColor(Style.white1);
        titleBg.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        titleRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvRecently.setTextSize(SkbApp.style.fontsize(28, false));
        recentylUnderline.setBackgroundColor(Style.gray4);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //设置分割线
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, 0, 0);
        itemDecoration.setDrawLastItem(false);
        rvArea1.addItemDecoration(itemDecoration);
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        titleRight.setTextColor(colorStateList);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送数据
                String options = cityKey;
                // With row 2 clicked and selectedNum 0, cityKey is "2", so the options sent are
                // "exam,2,2".
                if (selectedNum > 0) {//选择的是具体科目
                    options = curAreaKey;
                }
                Log.e("TAG",options+":"+tempPosition);
                // If a user_subject page is open, this activity's own intent carries action
                // "reload" and the options to AtyManager.removeUnitActivity under this unit's key.
                // Otherwise a new UserSubjectActivity is started and this page finishes.
                if (AtyManager.getInstance().containsActivity("user_subject")) {
                    Intent intentExe = getIntent();
                    intentExe.putExtra("action","reload");
                    intentExe.putExtra("options","exam,"+options+","+tempPosition);
                    AtyManager.getInstance().removeUnitActivity(unit.unitKey, intentExe);
                } else {
                    Intent intent = new Intent(activity, UserSubjectActivity.class);
                    intent.putExtra("options","exam,"+options+","+tempPosition);
                    intent.putExtra("unit", new User_subject());
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Consumes the shared start row and resets it to 0, so a later opening starts at row 0
        // unless it is set again.
        tempPosition = ZJTManager.tempPosition;
        initPos = ZJTManager.tempPosition;
        ZJTManager.tempPosition = 0;
        // Confirm stays disabled until a row is clicked.
        titleRight.setEnabled(false);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Empty, so reload requests leave this page unchanged.
     */
    @Override
    public void reload(String options) {

    }

    /**
     * An index of -1 gives cityKey "-1"; any other index must lie within areaListBeen. Each call
     * replaces the content of fl_list_right with a new fragment. commitAllowingStateLoss lets this
     * run after the state is saved, but the change may then not survive a restore.
     */
    private void setCurrentFragment(List<GroupsBean> areaListBeen, String curAreaCode, int index) {
        AreaListFragment areaListFragment = new AreaListFragment();
        areaListFragment.setArealistBean(areaListBeen);
        curAreaKey = curAreaCode;
        cityKey=index == -1 ? "-1" : UserSubjectGroupActivity.this.areaListBeen.get(index).key;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_right, areaListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onConstructUnitData(String resultJson, boolean success, String options) {
        JSONObject jsonObject = JsonUtil.toJSONObject(resultJson);
        // The title and back icon come from resultJson, but the group list comes from the data
        // store path "p.subjectgroup.subjectgroup".
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        tvTopbarTitle.setText(title);
        String icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivBack);
        titleRight.setText("确定");
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.subjectgroup.subjectgroup");
        // A null array yields no rows. The right pane is filled only when initPos indexes a
        // row at the setCurrentFragment call below.
        for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            String label = json.getString("name");
            // Each group must carry a "child" array. Its subjects become the areas of a single
            // GroupsBean, so each right pane shows one section labelled with the group name.
            String child = json.getJSONArray("child").toJSONString();
            AreaListBean areaListBean = new AreaListBean();
            areaListBean.label = label;
            // The row index as text, which setCurrentFragment copies into cityKey.
            areaListBean.key = i + "";
            // Matches the start row that initView also copied into tempPosition.
            areaListBean.isSelected = (i == initPos);
            List<SubjectGroupBean.SubjectBean> subjectGroupBeanList = JsonUtil.toJSONArray(child, SubjectGroupBean.SubjectBean.class);
            List<GroupsBean> groupsBeanList = new ArrayList<>();
            GroupsBean groupsBean = new GroupsBean();
            List<GroupsBean.AreasBean> areasBeanList = new ArrayList<>();
            for (int j = 0; subjectGroupBeanList != null && j < subjectGroupBeanList.size(); j++) {
                GroupsBean.AreasBean areasBean = new GroupsBean.AreasBean();
                areasBean.key = subjectGroupBeanList.get(j).getKey();
                areasBean.label = subjectGroupBeanList.get(j).getName();
                areasBeanList.add(areasBean);
            }
            groupsBean.child = areasBeanList;
            groupsBean.key = i + "";
            groupsBean.label = label;
            groupsBeanList.add(groupsBean);
            areaListBean.child = groupsBeanList;
            areaListBeen.add(areaListBean);
        }
        adapter.addAll(areaListBeen);
        //如果是来自于ZJTManager要显示数据
        if (initPos >= 0 && initPos < areaListBeen.size()) {
            // With initPos 1 and three rows, row 1's groups fill the right pane, and curAreaKey
            // and cityKey both become "1". This does not enable the confirm button.
            setCurrentFragment(areaListBeen.get(initPos).child, initPos + "", initPos);
        }
        tvRecently.setVisibility(View.GONE);
        recentylUnderline.setVisibility(View.GONE);
    }

    private int getPaddingBottom() {
        int screenHeight = ScreenUtils.getScreenHeight();
        return screenHeight - StatusBarUtil.getStatusBarHeight(this) - DensityUtil.dp2px(this, 226F);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }

    /**
     * Back just finishes this page, skipping the superclass's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
