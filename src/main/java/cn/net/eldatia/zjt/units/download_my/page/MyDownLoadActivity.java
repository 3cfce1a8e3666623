/*
 * Shows the user's downloaded videos in a tab pager and a header row that counts the videos still
 * downloading. initData counts the records in cache state 1 through CacheVideoUtil, and
 * onConstructUnitData reads that count, so initData has to run first. onConstructUnitData also
 * fills the header text, icon and click commands from the unit JSON, then builds the pager whose
 * tabs come from the adapter. A DownSuccessEvent from EventBus updates or hides the count and
 * makes every tab reload, as does a matching result from DownLoadActivity. The subscription is
 * added in initView and removed in onDestroy.
 */
package cn.net.eldatia.zjt.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.zjt.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.DensityUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Back and cache-row clicks run command type and parameter pairs that are read from the unit JSON,
 * not fixed in code.
 */
public class MyDownLoadActivity extends BaseActivity {


    /**
     * onActivityResult checks this together with DownLoadActivity.RESULT_CODE before refreshing
     * the tabs; it is static and not final, so every instance shares one value.
     */
    public static int REQUEST_CODE = 1;
    public String courseParam;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_cacheing)
    TextView tvCacheing;
    @BindView(R.id.tv_cache_num)
    TextView tvCacheNum;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private JSONArray cacheingArray;//正在缓存的视频

    public String noItem;
    /**
     * Set once in initData and read only by onConstructUnitData; later changes arrive as the
     * event's message text instead.
     */
    private int cacheingNum = 0;
    private String BackCmdType;
    private String BackParam;
    private String cacheingLabel;
    private String cacheCmdType;
    private String cacheParam;
    public String courseCmdType;


    MyDownPagerAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        cacheingNum = cacheingArray.size();


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }


        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);


    }


    @Override
    public void doBusiness() {

        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String unitResultStr, boolean isSuccess, String resultCode) {
        JSONObject rJsonObj = JsonUtil.toJSONObject(unitResultStr);


        // Unlike the other header values, these two come from the pages.downloaded node, not
        // pages.main.
        courseCmdType = JsonUtil.getJsonData(rJsonObj, "data.pages.downloaded." + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(rJsonObj, "data.pages.downloaded." + "topbar.btn_right.cmd_click.param");


        noItem = JsonUtil.getJsonData(rJsonObj, "data.pages.main.area_lists.nolist");


        String title = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "title");
        tvLabel.setText(title);

        String backIcon = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(backIcon), Style.gray2, ivBack);
        BackCmdType = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_left.cmd_click.cmdType");
        BackParam = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_left.cmd_click.param");

        cacheingLabel = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_right.text");
        cacheCmdType = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_right.cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(rJsonObj, "data.pages.main.topbar." + "btn_right.cmd_click.param");


        // With a count of zero the cache row keeps whatever visibility it already has.
        if (cacheingNum > 0) {
            tvCacheing.setText(cacheingLabel);
            tvCacheing.setTextColor(Style.themeA1);
            tvCacheNum.setText(String.valueOf(cacheingNum));
            llCache.setVisibility(View.VISIBLE);
        }

        // The download_type value is passed to the adapter as its video type.
        String videoType = Pdu.dp.get("c.other.download_type");
        adapter = new MyDownPagerAdapter(getSupportFragmentManager(), videoType);
        vpContent.setAdapter(adapter);
        // Creates one tab per adapter page, so reflex can only resize tabs after this call.
        stlLabel.setupWithViewPager(vpContent);
        // Deferred until the tab views are attached; reflex posts once more, so the resize runs
        // two main-thread cycles later.
        stlLabel.post(new Runnable() {
            @Override
            public void run() {
                reflex(stlLabel);//设置指示器宽度
            }
        });


    }



    /**
     * No threadMode is given, so this runs on the posting thread and its view updates expect the
     * event to be posted from the main thread. The message is the count to display, and "0" hides
     * the row.
     */
    @Subscribe
    public void onEvent(DownSuccessEvent event) {
        String message = event.getMessage();

        if (!message.equals("0")) {
            tvCacheNum.setText(message);
        } else {
            llCache.setVisibility(View.GONE);

        }

        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);


        //更新所有tab数据
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {

            // instantiateItem hands back each page's fragment so every tab reloads, not only the
            // one on screen.
            MyDownFragment myDownFragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
            myDownFragment.getData();
        }

    }


    @OnClick({R.id.fl_back, R.id.ll_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.fl_back:
            Pdu.cmd.run(this, BackCmdType, BackParam);
            break;
        case R.id.ll_cache:
            // The constructParam type is forced to "gm" and stored back into cacheParam, so
            // repeated clicks keep that same value.
            cacheParam = Pdu.dp.updateNode(cacheParam, "options.constructParam.type", "gm");
            Pdu.cmd.run(this, cacheCmdType, cacheParam);
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            for (int i = 0; i < adapter.getCount(); i++) {

                MyDownFragment myDownFragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
                myDownFragment.getData();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void reload(String reloadParams) {

    }

    /**
     * The back key runs the same command as the back button and does not call super, so whether
     * the screen closes depends on BackCmdType.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, BackCmdType, BackParam);
    }


    /**
     * Makes each tab exactly as wide as its label, with a 20dp right margin, so the selected-tab
     * indicator, which follows the tab view's width, matches the text.
     */
    public void reflex(final TabLayout tabLayout) {

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {

                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewd = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewd.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewd.get(tabView);

                        // The padding is cleared so that the width set below covers only the text.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // The width is 0 while the tab has not been laid out yet; measure(0, 0)
                        // then asks for the text's natural size.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab右间距为20dp  这里不使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = 0;
                        // For example, on a screen where 10dp is 30px the right margin is 60px.
                        params.rightMargin = dp10 * 2;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
