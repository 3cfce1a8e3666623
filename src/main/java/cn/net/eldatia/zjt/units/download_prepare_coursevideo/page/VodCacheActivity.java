/*
 * Screen for picking course videos to cache. onConstructUnitData reads labels, icons and commands
 * from the unit config, turns the server's videos into DownLoadingBean rows in list_check, and
 * builds one pager page for all videos plus one per group. pageSelected and the select-all icon
 * are kept in step by the public setters, while totalCount and totalSize feed the footer text. The
 * confirm button queues the checked, uncached videos through CacheVideoUtil and then runs the
 * configured downloading command.
 */
package cn.net.eldatia.zjt.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.adapter.CachePreparePagerAdapter;
import cn.net.eldatia.zjt.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;

/**
 * 选择要缓存的课程视频：按分组分页（第一页id为-2，是全部视频），选中状态都在list_check里；
 * 确定后把选中的视频加入缓存队列，再打开缓存中页面
 */
public class VodCacheActivity extends BaseActivity {
    /**
     * One entry per server video, in server order, filled on a successful load.
     */
    public List<DownLoadingBean> list_check = new ArrayList<>();
    public String selectIcon;
    public String unselectIcon;
    /**
     * Totals of the current selection shown by setTotalSize. This class only resets them, after
     * queuing.
     */
    public int totalSize;
    public int totalCount;
    /** 当前页 */
    public int index;
    /** 每页是否已全选 */
    private boolean[] pageSelected = new boolean[0];

    private TextView tvTitle;
    private ImageView ivSelectAll;
    private TextView tvSelectAll;
    private TextView tvTotal;
    private TextView tvConfirm;
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private CachePreparePagerAdapter adapter;
    private String no;
    private String totalLabel;
    private String downloadingCmdType;
    private String downloadingParam;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The course number comes from the unit's construct parameter and names the cache folders
        // and each bean's courseNo.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vod_cache_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTitle = view.findViewById(R.id.tv_topbar_title);
        ivSelectAll = view.findViewById(R.id.iv_select_all);
        tvSelectAll = view.findViewById(R.id.tv_select_all);
        tvTotal = view.findViewById(R.id.tv_total);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tabLayout = view.findViewById(R.id.tab_layout);
        vpContent = view.findViewById(R.id.vp_content);
        tvTitle.setTextColor(Style.black1);
        tvTotal.setTextColor(Style.gray2);
        tvConfirm.setTextColor(Style.themeA1);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(v -> finish());
        view.findViewById(R.id.ll_select_all).setOnClickListener(v -> selectAll());
        tvConfirm.setOnClickListener(v -> addToCache());
        view.findViewById(R.id.tv_downloading).setOnClickListener(v -> Pdu.cmd.run(this, downloadingCmdType, downloadingParam));
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                // Each page keeps its own select-all flag, so the icon is redrawn from the flag of
                // the page just shown.
                showSelectAll(pageSelected[position]);
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String serverJson) {
        JSONObject config = JsonUtil.toJSONObject(data);
        tvTitle.setText(JsonUtil.getJsonData(config, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(config, "data.topbar.btn_left.icon")),
                Style.gray2, (ImageView) findViewById(R.id.iv_topbar_left));
        selectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(config, "data.area_list.select_icon"));
        unselectIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(config, "data.area_list.unselect_icon"));
        tvSelectAll.setText(JsonUtil.getJsonData(config, "data.area_btn.select_all.label"));
        tvConfirm.setText(JsonUtil.getJsonData(config, "data.area_btn.confirm.label"));
        ((TextView) findViewById(R.id.tv_downloading)).setText(JsonUtil.getJsonData(config, "data.area_btn.downloading.label"));
        downloadingCmdType = JsonUtil.getJsonData(config, "data.area_btn.downloading.cmd_click.cmdType");
        downloadingParam = JsonUtil.getJsonData(config, "data.area_btn.downloading.cmd_click.param");
        totalLabel = JsonUtil.getJsonData(config, "data.area_btn.total");

        // Labels and commands are set before this check, so a failed request still leaves a
        // working top bar and buttons.
        if (!success) {
            // The local unit data comes first; a failed request brings its message.
            if (!TextUtils.isEmpty(serverJson)) {
                Alert.open(serverJson);
            }
            return;
        }
        JSONObject answer = JsonUtil.toJSONObject(serverJson);
        JSONObject rt = answer == null ? null : answer.getJSONObject("rt");
        JSONObject d = rt == null ? null : rt.getJSONObject("d");
        // Both a missing rt.d and a false rt.s stop here. Without d the raw reply is shown;
        // otherwise d.msg is shown.
        if (d == null || !rt.getBooleanValue("s")) {
            Alert.open(d == null ? serverJson : d.getString("msg"));
            return;
        }
        JSONArray videos = d.getJSONArray("videos");
        for (int i = 0; i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            DownLoadingBean bean = new DownLoadingBean();
            bean.id = video.getString("id");
            bean.title = video.getString("title");
            bean.time = video.getString("time");
            bean.size = video.getIntValue("size");
            bean.group = video.getIntValue("group");
            bean.url = video.getString("url");
            bean.type = video.getString("ext");
            bean.courseNo = no;
            bean.totalCount = videos.size();
            // Paths are built from the course number, extension and id. For example, no C1, ext
            // mp4 and id 7 give dirPath VIDEO_URL + "C1/mp4/7" and DownPath ".../7/7.mp4", which
            // is also stored as m3u8.
            bean.folder = no + "/" + bean.id;
            bean.dirPath = Config.VIDEO_URL + no + "/" + bean.type + "/" + bean.id;
            bean.DownPath = bean.dirPath + "/" + bean.id + "." + bean.type;
            bean.m3u8 = bean.DownPath;
            JSONObject cached = CacheVideoUtil.getInstance().getVideoById(bean.id);
            // A video already known to CacheVideoUtil keeps its cache value. Unknown videos start
            // at 0, which addToCache treats as not yet cached.
            bean.cache = cached == null ? 0 : cached.getIntValue("cache");
            list_check.add(bean);
        }
        List<GroupsBean> groups = new ArrayList<>();
        GroupsBean all = new GroupsBean();
        // The all-videos group uses id -2 and always sits at page 0, which the index == 0 checks
        // in the select-all logic rely on.
        all.setId(-2);
        all.setTitle(JsonUtil.getJsonData(config, "data.area_list.all_label"));
        groups.add(all);
        groups.addAll(d.getJSONArray("groups").toJavaList(GroupsBean.class));
        pageSelected = new boolean[groups.size()];
        adapter = new CachePreparePagerAdapter(getSupportFragmentManager(), groups, videos.toJSONString());
        vpContent.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContent);
        showSelectAll(false);
        setTotalSize();
    }

    private CachePrepareFragment currentPage() {
        return (CachePrepareFragment) adapter.instantiateItem(vpContent, index);
    }

    private void selectAll() {
        if (adapter == null) {
            return;
        }
        CachePrepareFragment page = currentPage();
        // The tap toggles the page. A fully selected page is cleared; otherwise it is filled, but
        // only if canSelect allows. A page with nothing selectable stays as it is.
        if (page.isSelect) {
            page.unCheckAll();
            // Clearing the all-videos page clears every page's flag, since each group holds a
            // subset of all videos.
            if (index == 0) {
                java.util.Arrays.fill(pageSelected, false);
            }
            setUnSelect();
            // Clearing any page means not all videos are selected, so page 0 loses its flag too.
            setFirstPageFalse();
        } else if (page.canSelect()) {
            page.checkAll();
            setSelect();
            // Selecting everything on page 0 marks every group page as full as well.
            if (index == 0) {
                setAllSelectTrue();
            }
        }
    }

    /**
     * 把选中的视频加入缓存队列（缓存中），再打开缓存中页面
     */
    private void addToCache() {
        // With nothing selected, the footer text itself is shown as the notice.
        if (totalCount == 0) {
            Alert.open(tvTotal.getText().toString());
            return;
        }
        for (DownLoadingBean bean : list_check) {
            // Only checked videos that are not yet cached are queued. Each one's check is cleared
            // and its cache set to 1, so a second confirm skips it.
            if (bean.check && bean.cache == 0) {
                bean.check = false;
                bean.cache = 1;
                CacheVideoUtil.getInstance().addCacheingVideo(bean);
            }
        }
        // Queuing empties the selection, so the totals, page flags, icon and pages are reset
        // before the downloading screen opens.
        totalSize = 0;
        totalCount = 0;
        setTotalSize();
        java.util.Arrays.fill(pageSelected, false);
        showSelectAll(false);
        adapter.notifyDataSetChanged();
        Pdu.cmd.run(this, downloadingCmdType, downloadingParam);
    }

    private void showSelectAll(boolean selected) {
        if (selected) {
            CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivSelectAll);
        } else {
            CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivSelectAll);
        }
    }

    /** 当前页已全选 */
    public void setSelect() {
        setSelectPageTrue(index);
    }

    /** 当前页不再全选 */
    public void setUnSelect() {
        // index is always the visible page, so the icon is cleared without the page check that
        // setSelectPageTrue makes.
        pageSelected[index] = false;
        showSelectAll(false);
    }

    /** 全部视频页不再全选 */
    public void setFirstPageFalse() {
        pageSelected[0] = false;
        // Only the visible page's icon changes. On another page, that page's own flag still
        // decides the icon.
        if (index == 0) {
            showSelectAll(false);
        }
    }

    /** 全部视频都已选中，各页都是全选 */
    public void setAllSelectTrue() {
        java.util.Arrays.fill(pageSelected, true);
        showSelectAll(true);
    }

    public void setSelectPageTrue(int page) {
        pageSelected[page] = true;
        if (page == index) {
            showSelectAll(true);
        }
    }

    /** 已选的个数与大小（size以K计） */
    public void setTotalSize() {
        // The first "-" in the label takes the count and the second takes the size in whole units
        // of 1024 K. For example, 3 videos totalling 2048 K with "- videos, - M" gives "3 videos,
        // 2 M". Integer division truncates, so a total under 1024 K shows 0.
        tvTotal.setText(totalLabel.replaceFirst("-", String.valueOf(totalCount))
                .replaceFirst("-", String.valueOf(totalSize / 1024)));
    }

    @Override
    public void reload(String param) {
    }
}
