/*
 * Shows the cached-video records returned by `getVideoStatus(1)`, sorted by progress, and lets the
 * user pause or resume all of them, delete one, or delete all after a confirmation. The calls run
 * in order: `initData` loads `list`, `initView` binds views and gets the `DownloadManager`, and
 * `doBusiness` asks for unit data. When that data arrives, `onConstructUnitData` reads labels and
 * icons, builds the adapter and its listeners, and hands over `list`. Every task is looked up in
 * the manager by the hash of its record's `folder` string. `list` and the adapter's data must stay
 * index-aligned, and each removal posts a `DownSuccessEvent` with the remaining count.
 */
package cn.net.eldatia.zjt.units.download_downloading.page;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.download_downloading.adapter.DownLoadingAdapter;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.eldatia.zjt.widgets.SwipeItemLayout;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownLoaddingActivity extends BaseActivity {
    private static final String TAG = "DownLoaddingActivity";
    /**
     * True means the toolbar offers "start" and a tap resumes tasks; false means it offers "stop"
     * and a tap pauses them. It starts true, so an empty list or one with nothing running offers
     * start.
     */
    boolean isPause = true;
    VideoPlayerUtil vp;

    String backCmdType;
    String backCmdParam;
    String StartIcon;
    String startLabel;
    String StopIcon;
    String stopLabel;
    String DeleteIcon;
    String deleteLabel;
    String quitTitle;
    String quitText;
    String quitBtns;
    private View emptyView;
    @BindView(2131689760)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_select_all)
    TextView tvAllPause;//全部暂停
    @BindView(R.id.iv_select_all)
    ImageView ivAllPause;
    @BindView(R.id.tv_delete)
    TextView tvAllClear;//全部删除
    @BindView(R.id.iv_delete)
    ImageView ivAllClear;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.rv_download_list)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_item)
    FrameLayout fl_no_item;
    DownLoadingAdapter adapter;
    /**
     * Adapter callbacks pass positions that index straight into this list, so every removal must
     * hit both this list and the adapter at the same index.
     */
    List<DownLoadingBean> list;
    List<DownLoadingBean> templist;
    private String type;
    /**
     * Scratch slot reused by every loop and listener; it holds only the last task looked up.
     */
    private DownloadInfo downloadInfo;
    private DownloadManager downloadManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        //取下载中的记录，显示在列表里
        vp = new VideoPlayerUtil();
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "type");
        list = new ArrayList<>();
        // The JSON result is re-serialized and parsed into beans, replacing the empty list made on
        // the line above.
        list = JsonUtil.toJSONArray(CacheVideoUtil.getInstance().getVideoStatus(1).toJSONString(), DownLoadingBean.class);
        // Uses `DownLoadingBean.compareTo`, so the records with the most progress reach the
        // adapter first.
        Collections.sort(list);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_loadding_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        topbarUnderline.setBackgroundColor(Style.gray5);
        // Fetched here so the manager already exists when the listeners installed in
        // `onConstructUnitData` start using it.
        downloadManager = DownloadService.getDownloadManager(getApplicationContext());
    }

    @Override
    public void doBusiness() {
        // The response arrives in `onConstructUnitData`, which builds the rest of the page.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String s, boolean success, final String resultDesc) {
        // Every value below is read from this object by a dotted path such as "data.topbar.title".
        JSONObject data = JsonUtil.toJSONObject(s);
        //这是顶部标题栏------------------start----------------------------------------------------
        String tvTittle = JsonUtil.getJsonData(data, "data.topbar.title");
        tvTopbarTitle.setText(tvTittle);
        String leftStr = JsonUtil.getJsonData(data, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(leftStr), Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        backCmdParam = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        //end
        //下方工具栏------------------start----------------------------------------------------
        StartIcon = JsonUtil.getJsonData(data, "data.area_btn.area_left.start_all.icon");
        // Each icon key from the data is converted by `SkbApp.style.iconStr` before it is stored
        // for binding.
        StartIcon = SkbApp.style.iconStr(StartIcon);
        startLabel = JsonUtil.getJsonData(data, "data.area_btn.area_left.start_all.label");

        StopIcon = JsonUtil.getJsonData(data, "data.area_btn.area_left.stop_all.icon");
        StopIcon = SkbApp.style.iconStr(StopIcon);
        stopLabel = JsonUtil.getJsonData(data, "data.area_btn.area_left.stop_all.label");
        DeleteIcon = JsonUtil.getJsonData(data, "data.area_btn.area_right.icon");
        DeleteIcon = SkbApp.style.iconStr(DeleteIcon);
        deleteLabel = JsonUtil.getJsonData(data, "data.area_btn.area_right.label");

        // These three values are passed as-is to `Confirm.open` when the clear-all button is
        // tapped.
        quitBtns = JsonUtil.getJsonData(data, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(data, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(data, "data.config.quit_confirm.text");
        //下方工具栏------------------end--------------------------------------------
        CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
        CommonUtil.bindImgWithColor(DeleteIcon, Style.gray2, ivAllClear);
        //------------------start----------------------------------------------------
        String nolist = JsonUtil.getJsonData(data, "data.area_lists.nolist");
        String list_info = JsonUtil.getJsonData(data, "data.area_lists.list_info");
        //创建空试图
        emptyView = CommonUtil.getEmptyView(nolist);
        fl_no_item.addView(emptyView);
        //------------------mid------------------------------------------------------

        RecyclerView.LayoutManager layout = new RecyclerViewNoBugLinearLayoutManager(this);
        recyclerView.setLayoutManager(layout);
        SwipeItemLayout.OnSwipeItemTouchListener mItemTouchListener =
                new SwipeItemLayout.OnSwipeItemTouchListener(this);
        recyclerView.addOnItemTouchListener(mItemTouchListener);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter = new DownLoadingAdapter(this, list_info);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemDeleteListener(new DownLoadingAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                //滑动删除
                downloadInfo = downloadManager.getDownloadById(list.get(position).folder.hashCode());
                if (downloadInfo != null) {
                    downloadManager.pause(downloadInfo);
                    downloadManager.remove(downloadInfo);
                }
                vp.deleteDir(list.get(position).dirPath);
                CacheVideoUtil.getInstance().deleteVideo(list.get(position).id);
                // Removing the same index from both keeps later callback positions pointing at the
                // right record.
                list.remove(position);
                adapter.clearDataByIndex(position);
                //通知我的下载刷新
                EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
                if (adapter.getItemCount() == 0) {
                    setEmptyView();
                }
            }
        });
        adapter.setOnItemFinishListener(new DownLoadingAdapter.OnItemFinishListener() {
            @Override
            public void onItemFinish(int position) {
                try {
                    // A position past the end falls back to the first row: with 2 rows and
                    // position 2, row 0 is removed. Any exception is logged instead of thrown.
                    if (position >= adapter.getItemCount()) {
                        position = 0;
                    }
                    list.remove(position);
                    adapter.clearDataByIndex(position);
                    EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
                    if (adapter.getItemCount() == 0) {
                        setEmptyView();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "refresh: 异常了" + e.toString());
                }
            }
        });
        adapter.setOnItemStatusListener(new DownLoadingAdapter.OnItemStatusListener() {

            @Override
            public void onItemStatus(String status) {
                // The `status` argument is not used; the list is rescanned instead. Any record
                // with status "start" sets `isPause` false; if none do, `isPause` ends up true.
                // For example, statuses [pause, start] give false, so the stop icon is shown.
                boolean pauseAll = true;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).status.equals("start")) {
                        pauseAll = false;
                        isPause = false;
                    }
                }
                if (pauseAll) {
                    if (!isPause) {
                        isPause = true;
                    }
                }
                isAllStart();
            }
        });
        getDownLoadData();
    }

    /**
     * Only redraws the toolbar button from `isPause`; it starts nothing.
     */
    private void isAllStart() {
        if (!isPause) {
            CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(stopLabel);
        } else {
            CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
            tvAllPause.setText(startLabel);
        }
    }

    /**
     * 获取下载中的数据
     */
    private void getDownLoadData() {
        // A non-empty list goes to the adapter; an empty one only shows the empty view.
        if (list.size() > 0) {
            adapter.setData(list);
            adapter.setOnViewHolderListener(new DownLoadingAdapter.OnViewHolderListener() {
                @Override
                public void getItemViewHolder(DownLoadingAdapter.ViewHolder holder, int position) {

                }
            });
            // After 500 ms, a record with status "start" switches the button to stop. This path
            // only ever sets `isPause` to false.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).status.equals("start")) {
                            isPause = false;
                        }
                    }
                    isAllStart();
                }
            }, 500);
        } else {
            //没有下载中的数据
            setEmptyView();
        }
    }

    public void setEmptyView() {
        // Nothing in this class makes the list visible again, so the empty state persists once
        // set.
        recyclerView.setVisibility(View.GONE); //隐藏列表
        fl_no_item.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_pause, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_pause:
                // When downloads are running, all are paused. Otherwise only tasks the manager
                // reports as `STATUS_PAUSED` are resumed; records with no task or another status
                // are skipped.
                if (!isPause) {
                    pauseAll();
                } else {
                    CommonUtil.bindImgWithColor(StopIcon, Style.gray2, ivAllPause);
                    tvAllPause.setText(stopLabel);
                    for (int i = 0; i < list.size(); i++) {
                        downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
                        if (downloadInfo != null && downloadInfo.getStatus() == DownloadInfo.STATUS_PAUSED) {
                            downloadManager.resume(downloadInfo);
                        }
                        try {
                            // Each record adds a 10 ms sleep on the click thread, so 20 records
                            // hold the handler for about 200 ms.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Flips after either branch, however many tasks actually changed.
                isPause = !isPause;
                break;
            case R.id.ll_clear:
                Confirm.open(this, quitTitle, quitText, quitBtns);
                break;
            default:
                break;

        }

    }

    /**
     * Pauses every listed task by its folder hash and shows the start icon and label; a record
     * with no task in the manager is skipped.
     */
    public void pauseAll() {
        CommonUtil.bindImgWithColor(StartIcon, Style.gray2, ivAllPause);
        tvAllPause.setText(startLabel);
        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            if (downloadInfo != null) {
                downloadManager.pause(downloadInfo);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Casts its argument, so any activity other than `DownLoaddingActivity` throws
     * `ClassCastException`.
     */
    public void delete_all(Activity activity) {
        ((DownLoaddingActivity) activity).deleteAll();
    }

    public void deleteAll() {
        // For each record, removes its task if one exists, deletes its directory and drops its
        // cache entry by id. Tasks are removed here without being paused first.
        for (int i = 0; i < list.size(); i++) {
            downloadInfo = downloadManager.getDownloadById(list.get(i).folder.hashCode());
            //删除下载任务
            if (downloadInfo != null) {
                downloadManager.remove(downloadInfo);
            }
            vp.deleteDir(list.get(i).dirPath);
            CacheVideoUtil.getInstance().deleteVideo(list.get(i).id);
        }
        // Cleared only after the loop, so the loop's indexes stay valid throughout.
        list.clear();
        adapter.clearAllData();
        //通知我的下载刷新
        EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(adapter.getItemCount())));
        setEmptyView();
    }

    private void back() {
        // Runs the back command from the unit data, then plays a slide-out-bottom exit with no
        // enter animation.
        Pdu.cmd.run(this, backCmdType, backCmdParam);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same command path instead of the default finish.
        back();
    }

    @Override
    public void reload(String errorMsg) {

    }


}
