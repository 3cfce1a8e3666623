/*
 * Shows one school's detail page. initView styles the fixed views and links tab taps to the pager.
 * onConstructUnitData reads the top bar, the bottom button labels and the command settings from
 * the unit JSON, then loads the school record whose id comes from the unit's construct parameter.
 * It fills the logo, name, address and distance, and builds the tab pager when the record has an
 * intro. The fields set there (left command, id and coordinates) are read later by the click
 * listeners, so those listeners depend on onConstructUnitData having already run.
 */
package cn.net.eldatia.zjt.units.school_detail.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.ZJTManager;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.school_detail.School_detail;
import cn.net.eldatia.zjt.units.school_detail.adapter.SchoolDetailsPagerAdapter;
import cn.net.eldatia.zjt.units.school_detail.model.SchoolDetailsBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.Distance;
import cn.net.eldatia.zjt.utils.ImageLoad;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.MapUtils;
import cn.net.eldatia.zjt.widgets.StateButton;
import cn.net.eldatia.zjt.widgets.ViewPagerForScrollView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;

import java.text.DecimalFormat;

public class SchoolDetailActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.stl_label)
    SlidingTabLayout stlLabel;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.vp_content)
    ViewPagerForScrollView vpContent;
    @BindView(R.id.activity_user_course_shopping_guide)
    CoordinatorLayout activityUserCourseShoppingGuide;
    @BindView(R.id.btn_left)
    StateButton btnLeft;
    @BindView(R.id.btn_right)
    StateButton btnRight;
    private SchoolDetailsPagerAdapter adapter;

    /**
     * Command type and parameter for the top-left icon, both filled in onConstructUnitData. Until
     * then they are null, and a tap passes null to Pdu.cmd.run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * School id from the unit's construct parameter. It forms the data key "p.school." + id and is
     * passed as "school_id" by both bottom buttons.
     */
    private String id;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    /**
     * Set only when the record has a non-empty location. Element 0 is passed in the same position
     * as the device longitude, and element 1 as the latitude. It stays null otherwise, and the map
     * dialog checks for that.
     */
    String[] lnglat; //地址经纬度

    @Override
    public int bindLayout() {
        return R.layout.activity_school_detail_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        topbarUnderline.setBackgroundColor(Style.gray4);
        llAreaInfo.setBackgroundColor(Style.white1);
        // Every state gets the same colour, so the button looks the same whether it is pressed or
        // not.
        btnRight.setStateBackgroundColor(Color.parseColor("#B81C22"), Color.parseColor("#B81C22"), Color.parseColor("#B81C22"));
        btnRight.setStateTextColor(Style.white1, Style.white1, Style.white1);
        btnLeft.setStateBackgroundColor(Color.parseColor("#07913B"), Color.parseColor("#07913B"), Color.parseColor("#07913B"));
        btnLeft.setStateTextColor(Style.white1, Style.white1, Style.white1);

        stlLabel.setTextBold(2);
        stlLabel.setTextUnselectColor(Style.gray2);
        stlLabel.setTextSelectColor(Style.themeA1);
        stlLabel.setIndicatorColor(Style.themeA1);
        stlLabel.setTabPadding(16);

        // Only links tab to page here. Page-to-tab syncing comes from stlLabel.setViewPager, which
        // is called only when an adapter is built.
        stlLabel.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Asks the custom pager to resize for the current position on every scroll
                // callback, so its height follows the page being shown.
                vpContent.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        vpContent.setOffscreenPageLimit(4);

        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(context, topbar_btn_left_cmdType, topbar_btn_left_param);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    /**
     * Each value is read from pbUnitData by a dotted JSON path. The construct parameter and the
     * cached school record are separate inputs.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean admin, String param) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        tvTopbarTitle.setText(title);
        tvTopbarTitle.setTextColor(Style.gray1);

        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivTopbarLeft);
        btnLeft.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.content.btn_bottom.left.label"));
        btnRight.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.content.btn_bottom.right.label"));

        // If id is null, string concatenation makes the key "p.school.null".
        id = JsonUtil.getJsonData(JsonUtil.toJSONObject(this.unit.constructParam), "id");
        SchoolDetailsBean bean = JsonUtil.toJSONObject(Pdu.dp.getJsonObject("p.school." + id).toJSONString(), SchoolDetailsBean.class);
        ImageLoad.load(context, iv_logo, bean.getImg());
        tv_name.setText(bean.getName());
        tv_address.setText(bean.getAddress());
        if (!TextUtils.isEmpty(bean.getLocation())) {
            // Expects "longitude,latitude". For example, "120.1,30.2" gives lnglat[0] = "120.1"
            // and lnglat[1] = "30.2".
            lnglat = bean.getLocation().split(",");
            // 计算距离
            double distance = Distance.getDistance(ZJTManager.longitude, ZJTManager.latitude, Double.parseDouble(lnglat[0]), Double.parseDouble(lnglat[1]));
            // distance is in metres, since it is divided by 1000 for the km label: 12345 becomes
            // 12.345, shown as "距离12.3公里". At or above this limit nothing is set, and tv_distance
            // keeps its layout text.
            if (distance < 10000000) {
                tv_distance.setText("距离" + double2String(distance / 1000) + "公里");
            }
        }

        // Without an intro, the pager gets no adapter and the tabs stay unlinked.
        if (bean.getIntro() != null) {
            adapter = new SchoolDetailsPagerAdapter(getSupportFragmentManager(), bean, vpContent);
            vpContent.setAdapter(adapter);
            stlLabel.setViewPager(vpContent);
        }

        // Both bottom buttons open the same appointment screen. They differ only in "type", read
        // from the right or left path when clicked, and course_id is always empty.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SchoolAppointmentActivity.class);
                intent.putExtra("unit", new School_detail());
                intent.putExtra("type", JsonUtil.getJsonData(pbUnitDataJsonObj, "data.content.btn_bottom.right.type"));
                intent.putExtra("school_id", id);
                intent.putExtra("course_id", "");
                startActivity(intent);
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SchoolAppointmentActivity.class);
                intent.putExtra("unit", new School_detail());
                intent.putExtra("type", JsonUtil.getJsonData(pbUnitDataJsonObj, "data.content.btn_bottom.left.type"));
                intent.putExtra("school_id", id);
                intent.putExtra("course_id", "");
                startActivity(intent);
            }
        });
        // 点击位置打开导航地图
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item index decides the app: 0 opens the first map app, 1 the second. Both
                // get the coordinates and the address text shown on screen. With no coordinates, a
                // choice closes the dialog without doing anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("打开地图")
                        .setItems(new String[]{"高德地图", "百度地图"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (lnglat == null) {
                                    return;
                                }
                                switch (which) {
                                    case 0:
                                        MapUtils.openAliMap(context, lnglat[0], lnglat[1], tv_address.getText().toString());
                                        break;
                                    case 1:
                                        MapUtils.openBaiduMap(context, lnglat[0], lnglat[1], tv_address.getText().toString());
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                builder.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by way of the generated SchoolDetailActivity_ViewBinding. Any
        // @BindView field is null until this has run.
        ButterKnife.bind(this);
    }

    @Override
    public void reload(String pbEvent) {
        // The event name is ignored; every reload simply calls passivecmd.
        passivecmd();
    }

    /**
     * 保留一位小数
     */
    public static String double2String(double d) {
        // The pattern "##0.0" always shows at least one integer digit and exactly one decimal,
        // rounding half-even. For example, 12.345 gives "12.3", 0.25 gives "0.2" and 3 gives
        // "3.0".
        DecimalFormat df = new DecimalFormat("##0.0");
        return df.format(d);
    }
}
