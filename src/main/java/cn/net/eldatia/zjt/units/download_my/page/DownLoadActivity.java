/*
 * Shows the cached videos of one course and lets the user open them, delete them one by one, or
 * clear them all. initData parses the "video" extra and reads totalCount from its first entry, and
 * initView styles the top bar. doBusiness triggers constructUnitData, whose callback
 * onConstructUnitData reads the page config, builds the adapter and wires item clicks and
 * deletions. Each deletion removes both the CacheVideoUtil records and the folders under
 * Config.VIDEO_URL, then sets RESULT_CODE so the starting screen can refresh. onResume reloads the
 * list from CacheVideoUtil.
 */
package cn.net.eldatia.zjt.units.download_my.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.Config;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.download_my.adapter.MyDownLoadDetailAdapter;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadActivity extends BaseActivity {

    private static final String TAG = "DownLoadActivity";
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private String title;
    private String no;
    MyDownLoadDetailAdapter adapter;
    JSONArray video;
    private String list_label;
    private String quitBtns;
    private String quitTitle;
    private String quitText;
    private String listCmdType;
    private String listParam;
    private String courseCmdType;
    private String courseParam;
    private VideoPlayerUtil vp;
    /*是否有新数据*/
    public static int RESULT_CODE = 2;
    /**
     * Read once in initData and reused as the total in every counter text, while the cached count
     * is recomputed each time.
     */
    int totalCount = 0;

    /**
     * Expects the "video" extra to be a JSON array with at least one entry, because the first
     * entry is read without a check.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String video1 = getIntent().getStringExtra("video");
        video = JsonUtil.toJSONArray(video1);
        title = getIntent().getStringExtra("title");
        no = getIntent().getStringExtra("no");
        vp = new VideoPlayerUtil();
        JSONObject jsonObject = video.getJSONObject(0);
        totalCount=jsonObject.getIntValue("totalCount");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_load_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarTitle.setTextColor(Style.black1);
        tvTopbarTitle.setText(title);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvClear.setTextSize(SkbApp.style.fontsize(32, false));
        tvClear.setTextColor(Style.gray1);
        tvNum.setTextColor(Style.gray1);
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Page settings come from data.pages.downloaded and the clear dialog from
     * data.config.quit_confirm. The adapter is created only here, so it stays null until this
     * runs, which onResume relies on.
     */
    @Override
    public void onConstructUnitData(String data, boolean fromCache, String path) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        quitBtns = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.btns");
        quitTitle = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.title");
        quitText = JsonUtil.getJsonData(jsonObject, "data.config.quit_confirm.text");

        String topbar = "data.pages.downloaded.";
        String btn_left_icon = JsonUtil.getJsonData(jsonObject, topbar + "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivTopbarLeft);
        // Kept for the top-bar right button, which writes the course number into this param before
        // running the command.
        courseCmdType = JsonUtil.getJsonData(jsonObject, topbar + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, topbar + "topbar.btn_right.cmd_click.param");
        String btn_right_label = JsonUtil.getJsonData(jsonObject, topbar + "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_label);

        String area_btn = "data.pages.downloaded.";
        String area_btn_icon = JsonUtil.getJsonData(jsonObject, area_btn + "area_btn.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(area_btn_icon), Style.gray2, ivClear);
        String area_btn_label = JsonUtil.getJsonData(jsonObject, area_btn + "area_btn.label");
        tvClear.setText(area_btn_label);

        String lists = "data.pages.downloaded.";
        String list_info = lists + "area_lists.list_info.";

        String list_icon = JsonUtil.getJsonData(jsonObject, list_info + "icon");
        list_icon = SkbApp.style.iconStr(list_icon);

        // Item taps reuse listParam and overwrite its id, type and open nodes on each tap.
        listCmdType = JsonUtil.getJsonData(jsonObject, lists + "area_lists.cmd_click.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject, lists + "area_lists.cmd_click.param");
        list_label = JsonUtil.getJsonData(jsonObject, lists + "area_lists.text");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));//左滑删除
        adapter = new MyDownLoadDetailAdapter(this, video, list_icon);
        recyclerView.setAdapter(adapter);
        // Order matters: "共-" is replaced by totalCount first, then every remaining "-" by the
        // item count. For example, a label "共-个，已缓存-个" with totalCount 12 and 3 items becomes
        // "共12个，已缓存3个"; swapping the two calls would put 3 in both places.
        list_label=list_label.replace("共-",  "共"+totalCount);
        list_label=list_label.replace("-",  "" + adapter.getItemCount());
        tvNum.setText(list_label);
        adapter.setOnItemClickListener(new MyDownLoadDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String videoName, String type, String fileid, String ext) {
                listParam = genParam(listParam, videoName, type);
                Pdu.cmd.run(DownLoadActivity.this, listCmdType, listParam);
            }
        });
        adapter.setOnItemDeleteListener(new MyDownLoadDetailAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String videoName, String videoId) {
                //删除数据库和本地文件
                CacheVideoUtil.getInstance().deleteVideo(videoName);
                // The per-video folder is VIDEO_URL plus course no, video id and name. For
                // example, no "C1", id "7" and name "a.mp4" give VIDEO_URL + "C1/7/a.mp4".
                // deleteAll removes the whole VIDEO_URL + no folder instead.
                String url= Config.VIDEO_URL +no+"/"+videoId+"/"+videoName;
                vp.deleteDir(url);
                // The counter is rebuilt from totalCount and the adapter's current count, not from
                // list_label.
                adapter.notifyDataSetChanged();
                tvNum.setText("本视频共"+totalCount+"个视频，已缓存" + adapter.getItemCount()+"个");
                Intent intent = new Intent();
                // Sets the result so the activity that started this one for a result learns that
                // cached data changed. The intent carries no extras.
                DownLoadActivity.this.setResult(RESULT_CODE, intent);
            }
        });
    }

    /**
     * Casts the given activity, so passing anything that is not a DownLoadActivity throws
     * ClassCastException.
     */
    public void delete_all(Activity activity){
        ((DownLoadActivity)activity).deleteAll();
    }
    /**
     * Removes every cached record for this course number and deletes its folder. It then empties
     * video in place before notifying the adapter and sets the counter to zero cached videos.
     */
    public void deleteAll() {

            //删除数据库和本地文件
            CacheVideoUtil.getInstance().deleteVideoByCourseNo(no);
            String url= Config.VIDEO_URL +no;
            vp.deleteDir(url);
            video.clear();
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            DownLoadActivity.this.setResult(RESULT_CODE, intent);
            tvNum.setText("本视频共"+totalCount+"个视频，已缓存" + 0+"个");

    }
    /**
     * Dispatches the three bound click targets by view id: back, the course command, and the
     * clear-all confirmation built from the quit_confirm config.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                back();
                break;
            case R.id.ll_topbar_right:
                // Writes this course number into options.constructParam.no on every tap, so the
                // stored courseParam carries the latest value.
                courseParam = Pdu.dp.updateNode(courseParam, "options.constructParam.no", no);
                Pdu.cmd.run(DownLoadActivity.this, courseCmdType, courseParam);
                break;
            case R.id.ll_clear:
                //一键清空
                Confirm.open(DownLoadActivity.this, quitTitle, quitText, quitBtns);
                break;
        }
    }


    /**
     * Returns param with constructParam id set to the video name, type set to the item's type, and
     * open set to "local".
     */
    private String genParam(String param, String videoName, String type) {
        param = Pdu.dp.updateNode(param, "options.constructParam.id", videoName);
        param = Pdu.dp.updateNode(param, "options.constructParam.type", type);
        return Pdu.dp.updateNode(param, "options.constructParam.open", "local");
    }


    /**
     * Does nothing until onConstructUnitData has built the adapter. After that it refills video in
     * place with only the status-2 records whose courseNo equals this course's no, then refreshes
     * the list and the counter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            //更新视频数据
            JSONArray videoStatus = CacheVideoUtil.getInstance().getVideoStatus(2);
            video.clear();
            for (int i = 0; i < videoStatus.size(); i++) {
                if(videoStatus.getJSONObject(i).getString("courseNo").equals(no)){
                    video.add(videoStatus.getJSONObject(i));
                }
            }
            adapter.notifyDataSetChanged();
            tvNum.setText("本视频共"+totalCount+"个视频，已缓存" + adapter.getItemCount()+"个");
        }
    }
    private void back() {
        // finish comes first; the transition call then uses no enter animation and slides this
        // screen out at the bottom.
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Hardware back uses the same finish and slide-out as the top-bar back button.
     */
    @Override
    public void onBackPressed() {
        back();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
