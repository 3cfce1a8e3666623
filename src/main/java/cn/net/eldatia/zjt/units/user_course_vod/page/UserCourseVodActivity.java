/*
 * Plays one course video or audio track in an embedded IjkPlayerView and fills the title,
 * description, cache button and tabbed pages from the unit-data response. onConstructUnitData
 * parses that response. On success it streams sd_url, or url when sd_url is empty, seeks to the
 * saved position, builds the pager adapter on the first load and registers itself as the list
 * fragment's play listener. On failure it can play a cached copy through startLoaclVideo. A
 * 5-second Rx interval writes the player position for each video id into a submit queue, and that
 * queued value wins over the server look_time when a video is opened again. groupClick and
 * childClick switch videos from the list, and a phone receiver pauses and restarts playback around
 * calls.
 */
package cn.net.eldatia.zjt.units.user_course_vod.page;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.model.UserCourseVideoLabelBean;
import cn.net.eldatia.zjt.model.UserCourseVodDetailBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.ui.fragment.ShoppingGuideWebviewFragment1;
import cn.net.eldatia.zjt.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.zjt.ui.receiver.PhoneReceiver;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.user_course_vod.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.zjt.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dl7.player.media.IjkPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UserCourseVodActivity extends BaseActivity implements UserCourseVodListDetailFragment.PlayBtnListener, PhoneReceiver.PausePhoneListener {

    private static final String TAG = "111";

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_vod)
    LinearLayout activityUserCourseVod;
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_cache_label)
    TextView tvCacheLabel;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_no_item)
    LinearLayout llView;

    /**
     * Built on the first successful load and never rebuilt, so later loads only notify it and
     * labelBeanList is not refilled.
     */
    private UserCourseVodPagerAdapter adapter;
    /**
     * The current video's sd_url. When it is non-empty it is the first source given to the player,
     * ahead of url.
     */
    private String brul = "";
    /**
     * Resume position in seconds, turned into milliseconds for seekTo: 75 becomes seekTo(75000).
     */
    private int lookTime = 0;
    private String videoTitle = "";
    private String videoUrl;
    private String numLabel;
    private String timeLabel;
    private String noTitle;
    private String text4;
    private String is_cache;
    private String curSubmitProgressPath;
    private String c_no;
    private String btnCmdType;
    private String btnParam;
    /**
     * Stays null until a failed load reads it from the construct params. "local" plays the cached
     * copy, and "" or null streams from the network. startLoaclVideo sets it to "" when no cache
     * entry exists.
     */
    private String open;
    private String encrypt;

    /**
     * Pages for the tab strip: the optional "list" entry first, then each "label" entry in
     * response order.
     */
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    private String cacheCmdType;
    private String cacheParam;
    /**
     * Generated playlist path inside dirPath. dirPath is deleted on destroy and before switching
     * to another video.
     */
    private String localPath;
    private String dirPath;
    /**
     * Id of the current video. It keys both the progress entry in the submit queue and the local
     * cache lookup.
     */
    private String vid = "";
    private String videoType = "";
    private ShoppingGuideWebviewFragment1 handoutsWebviewFragment;
    private String downIcon;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod_zjt;
    }

    /**
     * Helper that writes the local m3u8 playlist and deletes cache directories.
     */
    private VideoPlayerUtil vp;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the video id, cache flag and type from the construct params. curSubmitProgressPath
        // is the store path where the progress JSON is kept.
        constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        vid = constructParamJsonObj.getString("id");
        is_cache = constructParamJsonObj.getString("is_cache");
        videoType = constructParamJsonObj.getString("type");
        vp = new VideoPlayerUtil();
        curSubmitProgressPath = Pdu.dp.newSubmitQueue("all");

        // Playback pauses while a call is active and resumes after it. The receiver and the
        // call-state listener that it starts stay registered until onDestroy.
        receiver = new PhoneReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(receiver, intentFilter);
        receiver.setPausePhoneListener(this);
    }


    @Override
    public void initView(Bundle savedInstanceState, View fragmentRootView) {
        // Binds the @BindView fields through the generated binding. Every view access below
        // depends on this running first.
        ButterKnife.bind(this, fragmentRootView);
        tvTitle.setTextColor(Style.black1);
        tvCache.setTextColor(Style.themeA1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        tvCacheLabel.setTextColor(Style.themeA1);
        tvDesc.setTextColor(Style.gray2);
        //tab未选中字体颜色+选中时字体颜色
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        //tab选中时下划线颜色
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);


        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e(" vod   status=" + i);

                LogUtil.e(" vod   extra=" + i1);
                if (i == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Progress saving starts only once frames are rendering. The subscriber used
                    // here is created by initProgressTask, which doBusiness runs before the first
                    // load.
                    interval().subscribe(subscriber);
                }
                return true;
            }
        });
        mPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e(" vod   i=" + i);

                LogUtil.e(" vod   i1=" + i1);
                // Returning false reports the error as not handled by this listener.
                return false;
            }
        });

        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });

        // Configures the player for on-demand playback before any source is set.
        mPlayerView.init()
                .isLive(false)
                .setMediaQuality(1);

        llCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the current c_no into the cache command's constructParam.no before running
                // it. cacheCmdType and cacheParam come from the latest response, so they are null
                // before the first load.
                cacheParam = Pdu.dp.updateNode(cacheParam, "options.constructParam.no", c_no);
                Pdu.cmd.run(UserCourseVodActivity.this, cacheCmdType, cacheParam);
            }
        });
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state view doubles as a retry button that reloads the unit data.
                constructUnitData();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Creates the progress subscriber and reads any queued position before the first load, so
        // onConstructUnitData and the render listener find them ready.
        initProgressTask();
        constructUnitData();
    }

    JSONObject constructParamJsonObj;

    @Override
    public void onConstructUnitData(String response, boolean isSuc, String videoUrl) {
        // Label templates, cache-button command and back-button command are read before isSuc is
        // checked, so the failure branch can still show timeLabel and numLabel.
        JSONObject jsonObject = JsonUtil.toJSONObject(response);
        numLabel = JsonUtil.getJsonData(jsonObject, "data.area_info.text2");
        timeLabel = JsonUtil.getJsonData(jsonObject, "data.area_info.text1");
        noTitle = JsonUtil.getJsonData(jsonObject, "data.area_info.text3");
        text4 = JsonUtil.getJsonData(jsonObject, "data.area_info.text4");

        cacheCmdType = JsonUtil.getJsonData(jsonObject, "data.area_info.btn_cache." + "cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(jsonObject, "data.area_info.btn_cache." + "cmd_click.param");
        String areaInfo = JsonUtil.getJsonData(jsonObject, "data.back_btn");
        String areaList = JsonUtil.getJsonData(jsonObject, "data.area_list");
        JSONObject backJsonObj = JsonUtil.toJSONObject(areaInfo);
        btnCmdType = JsonUtil.getJsonData(backJsonObj, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(backJsonObj, "cmd_click.param");
        if (isSuc) {
            // Undoes the empty state left by an earlier failed response.
            if (vpContent.getVisibility() == View.GONE) {
                vpContent.setVisibility(View.VISIBLE);
                stlLabel.setVisibility(View.VISIBLE);
                llView.setVisibility(View.GONE);
            }
            JSONObject res = JsonUtil.toJSONObject(videoUrl);
            if (res != null) {
                JSONObject rt = res.getJSONObject("rt");
                // The video block is used only when rt.s is true; otherwise the empty view is
                // shown.
                if (rt.getBooleanValue("s")) {
                    JSONObject data = rt.getJSONObject("d").getJSONObject("data");
                    JSONObject video = data.getJSONObject("video");
                    //0=不能下载；1=可以下载
                    String download = video.getString("download");
                    // Only "1" shows the cache button; any other value or a missing value hides
                    // it.
                    if (download != null && download.equals("1")) {
                        downIcon = JsonUtil.getJsonData(jsonObject, "data.area_info.btn_cache." + "icon");
                        downIcon = SkbApp.style.iconStr(downIcon);
                        CommonUtil.bindImgWithColor(downIcon, Style.themeA1, ivCache);
                        String label = JsonUtil.getJsonData(jsonObject, "data.area_info.btn_cache." + "label");
                        tvCache.setText(label);
                        llCache.setVisibility(View.VISIBLE);
                    } else {
                        llCache.setVisibility(View.GONE);
                    }

                    String times = video.getString("times");
                    String number = video.getString("number");
                    // Every "-" in each template becomes the server value: "Length: -" with times
                    // "30" gives "Length: 30". The templates are read again on each load, so the
                    // placeholder is present each time.
                    timeLabel = timeLabel.replace("-", times);
                    numLabel = numLabel.replace("-", number);

                    tvDesc.setText(timeLabel + " | " + numLabel);
                    String queued = Pdu.dp.get(curSubmitProgressPath);
                    JSONObject queuedVideo = TextUtils.isEmpty(queued) ? null : JsonUtil.toJSONObject(queued).getJSONObject("datas").getJSONObject(vid);
                    // A position already in the submit queue overrides the server's look_time.
                    // With queued times 120 and look_time 40, playback resumes at 120 s.
                    lookTime = queuedVideo != null ? queuedVideo.getIntValue("times") : video.getIntValue("look_time");
                    c_no = video.getString("c_no");
                    videoTitle = video.getString("name");
                    tvTitle.setText(videoTitle);

                    this.videoUrl = video.getString("url");
                    brul = video.getString("sd_url");


                    // 非本地播放时直接播放网络资源
                    if (open == null || open.equals("")) {
                        mPlayerView.reset();
                        // sd_url is tried first; its file extension also decides whether the audio
                        // placeholder image is shown.
                        if (!TextUtils.isEmpty(brul)) {
                            setIvYP(brul);

                            mPlayerView.setTitle(videoTitle)
                                    .setVideoSource(null, brul, this.videoUrl, null, null)
                                    .start();
                        } else {
                            setIvYP(this.videoUrl);

                            mPlayerView.setTitle(videoTitle)
                                    .setVideoSource(null, null, this.videoUrl, null, null)
                                    .start();
                        }
                        mPlayerView._setControlBarVisible(false);
                    }
                    // Runs for both streamed and local playback.
                    mPlayerView.seekTo(lookTime * 1000);// 跳转到上次记录的观看位置

                    if (adapter == null) {
                        JSONObject list = data.getJSONObject("list");
                        // The "list" object, when present, becomes the first page and has no wv
                        // field, unlike the label pages.
                        if (list != null) {
                            UserCourseVideoLabelBean labelBean = new UserCourseVideoLabelBean();
                            labelBean.data = list.getJSONArray("data").toJSONString();
                            labelBean.name = list.getString("name");
                            labelBean.type = list.getString("type");
                            labelBeanList.add(labelBean);
                        }

                        JSONArray labels = data.getJSONArray("label");
                        for (int i = 0; i < labels.size(); i++) {
                            UserCourseVideoLabelBean labelBean = new UserCourseVideoLabelBean();
                            JSONObject label = labels.getJSONObject(i);
                            labelBean.data = label.getJSONObject("data").toJSONString();
                            labelBean.wv = label.getJSONObject("wv").toJSONString();
                            labelBean.name = label.getString("name");
                            labelBean.type = label.getString("type");
                            labelBeanList.add(labelBean);
                        }
                        // A single page needs no tab strip, so it is hidden.
                        if (labelBeanList.size() > 1) {
                            stlLabel.setVisibility(View.VISIBLE);
                        } else {
                            stlLabel.setVisibility(View.GONE);
                        }
                        adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, areaList, vid, c_no, null);
                        vpContent.setAdapter(adapter);
                        stlLabel.setupWithViewPager(vpContent);
                        // Posted so that CommonUtil.reflex runs after the TabLayout has been laid
                        // out.
                        stlLabel.post(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtil.reflex(stlLabel);
                            }
                        });

                        // The handouts fragment is kept for groupClick and childClick, which
                        // reload it with each new video's handouts URL.
                        handoutsWebviewFragment = adapter.getHandoutsWebviewFragment();
                        UserCourseVodListDetailFragment listDetailFragment = adapter.getListDetailFragment();
                        if (listDetailFragment != null) {
                            listDetailFragment.setPlayBtnListener(this);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // The empty view's content comes from the "noitem" node of area_list.
                View emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(areaList), "noitem"));
                llView.addView(emptyView);
                llCache.setVisibility(View.GONE);
                // A title from an earlier successful load is kept; only a page that never played
                // shows noTitle.
                if (videoTitle.equals("")) {
                    tvTitle.setText(noTitle);
                }
                tvDesc.setText(timeLabel + " | " + numLabel);
                vpContent.setVisibility(View.GONE);
                stlLabel.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
            }
            passivecmd();
        } else {
            // open is read from the construct params only once; after that groupClick and
            // startLoaclVideo set it.
            if (open == null) {
                open = constructParamJsonObj.getString("open");
            }
            if (open != null && open.equals("local")) {
                //去本地直接播放视频
                startLoaclVideo();
            }
        }


    }

    /**
     * Looks up the cached entry by vid, writes its stored m3u8 text to dirPath/v.f220.m3u8 and
     * plays that file as local video. With no entry it sets open to "" so the next successful load
     * streams instead.
     */
    private void startLoaclVideo() {
        JSONObject videoById = CacheVideoUtil.getInstance().getVideoById(vid);// 根据视频id查询本地缓存
        if (videoById != null) {
            videoTitle = videoById.getString("title");
            String m3u8 = videoById.getString("m3u8");
            dirPath = videoById.getString("dirPath");
            localPath = dirPath + "/v.f220.m3u8";

            vp.creatM3U8File(m3u8, dirPath, localPath);//生成m3u8文件
            tvTitle.setText(videoTitle);
            tvCacheLabel.setText(text4);

            mPlayerView.reset();
            mPlayerView.setTitle(videoTitle)
                    .isLocalVideo(true)
                    .setVideoSource(null, localPath, null, null, null)
                    .start();
            mPlayerView._setControlBarVisible(false);
        } else {
            open = "";
        }
    }

    /**
     * Shows the bundled audio image over the player for audio paths and hides it for anything
     * else. path must be non-null.
     */
    public void setIvYP(String path) {
        if (isMp3(path)) {
            Glide.with(SkbApp.getmContext())
                    .load(R.mipmap.ic_yptp)
                    .into(mPlayerView.getYPView());
            mPlayerView.getYPView().setVisibility(View.VISIBLE);
        } else {
            mPlayerView.getYPView().setVisibility(View.GONE);
        }
    }

    private boolean isMp3(String path) {
        // Substring match anywhere in the path, so "a/b.mp3?x=1" counts as audio, and so does a
        // directory name that contains ".aac".
        return (path.contains(".mp3")) || (path.contains(".m4a")) || (path.contains(".wav")) || (path.contains(".wma")) || (path.contains(".aac"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the interval before the player is destroyed, so no further tick reads its
        // position.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
        mPlayerView.onDestroy();
        // Deletes the cached video's directory; dirPath is set only after local playback.
        if (dirPath != null) vp.deleteFile(dirPath);

        // Both the broadcast receiver and the call-state listener registered in initData are
        // released here.
        unregisterReceiver(receiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(receiver.listener, PhoneStateListener.LISTEN_NONE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys the player consumes do not reach the default handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If the player consumes back, the activity stays open.
        if (mPlayerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void reload(String json) {
    }

    @Override
    public void groupClick(UserCourseVodDetailBean model, String open) {
        // Runs only for free items or when CommonUtil.checkVirtualGoods accepts this course's
        // c_no; otherwise an alert asks the user to buy first.
        if (TextUtils.equals(model.is_free, "1") || CommonUtil.checkVirtualGoods("course", c_no)) {

            if (dirPath != null) {
                vp.deleteFile(dirPath);
            }

            List<UserCourseVodDetailBean.LabelBean> label = model.label;
            if (label != null) {
                // Matches each page type against the item's label types. Only "handouts" has an
                // effect: its page loads the item's URL.
                for (int i = 0; i < labelBeanList.size(); i++) {
                    String type = labelBeanList.get(i).type;
                    for (int j = 0; j < label.size(); j++) {
                        UserCourseVodDetailBean.LabelBean bean = label.get(j);
                        if (type.equals(bean.type)) {
                            switch (type) {
                                case "handouts":
                                    handoutsWebviewFragment.setUrlAndLoad(bean.data.url);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            UserCourseVodDetailBean.VideoBean video = model.video;
            lookTime = video.look_time;
            videoTitle = video.name;

            videoUrl = video.url;
            vid = model.id;
            // Called after vid changes, so it stops the old interval and reads the queued position
            // of the new video.
            initProgressTask();
            // A non-empty open from the list means a cached copy exists, so the reload below ends
            // in local playback.
            if (!open.equals("")) {
                this.open = "local";
            } else {
                this.open = "";
            }
            // 播放视频
            unit.constructParam = Pdu.dp.updateNode(unit.constructParam, "id", vid);
            constructUnitData();
        } else {
            Alert.open("购买添加后可以使用");
        }
    }

    /**
     * Plays videoUrl directly, without reloading unit data, and resumes at lookTime.
     */
    private void refreshVideoPlayerData() {
        mPlayerView.reset();
        setIvYP(videoUrl);
        // 播放视频
        mPlayerView.setTitle(videoTitle)
                .setVideoPath(videoUrl)
                .start();
        mPlayerView.seekTo(lookTime * 1000);// 跳转到上次记录的观看位置
    }

    @Override
    public void childClick(UserCourseVodDetailBean.ChildBean childBean, String open) {
        // Same checks and handouts update as groupClick. Unlike groupClick, it starts playback
        // directly rather than reloading, and it leaves the construct params unchanged.
        if (TextUtils.equals(childBean.is_free, "1") || CommonUtil.checkVirtualGoods("course", c_no)) {
            if (dirPath != null) {
                vp.deleteFile(dirPath);
            }
            List<UserCourseVodDetailBean.ChildBean.LabelBean> label = childBean.label;
            if (label != null) {
                for (int i = 0; i < labelBeanList.size(); i++) {
                    String type = labelBeanList.get(i).type;
                    for (int j = 0; j < label.size(); j++) {
                        UserCourseVodDetailBean.ChildBean.LabelBean bean = label.get(j);
                        if (type.equals(bean.type)) {
                            switch (type) {
                                case "handouts":
                                    handoutsWebviewFragment.setUrlAndLoad(bean.data.url);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            UserCourseVodDetailBean.ChildBean.VideoBean video = childBean.video;
            lookTime = video.look_time;
            videoTitle = video.name;

            videoUrl = video.url;
            vid = childBean.id;
            initProgressTask();
            // 本地有缓存
            if (!open.equals("")) {
                startLoaclVideo();
            } else {
                // 本地无缓存
                refreshVideoPlayerData();
            }
        } else {
            Alert.open("购买添加后可以使用");
        }
    }

    /**
     * Stops any previous subscriber, loads lookTime from the queue entry for vid when one exists,
     * and creates a new subscriber. The new one is not subscribed until rendering starts.
     */
    private void initProgressTask() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }

        String s = Pdu.dp.get(curSubmitProgressPath);

        // 读取提交队列中已记录的观看进度
        if (!TextUtils.isEmpty(s)) {
            JSONObject object = JsonUtil.toJSONObject(s);
            JSONObject datas = object.getJSONObject("datas");
            JSONObject videoJson = datas.getJSONObject(vid);
            if (videoJson != null) {
                lookTime = videoJson.getIntValue("times");
            }
        }
        // 定时把当前播放位置写入提交队列
        subscriber = new Subscriber<Long>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                // Each tick stores the position for vid in whole seconds, for example 65400 ms as
                // 65. An empty queue gets a new
                // {"action":"submit_look_time","datas":{vid:{"type","times"}}} object.
                String s = Pdu.dp.get(curSubmitProgressPath);
                if (TextUtils.isEmpty(s)) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("action", "submit_look_time");
                    Map<String, Object> datas = new HashMap<>();
                    Map<String, Object> times = new HashMap<>();
                    times.put("type", videoType);
                    times.put("times", mPlayerView.getCurPosition() / 1000);
                    datas.put(vid, new JSONObject(times));
                    data.put("datas", new JSONObject(datas));
                    Log.e("111", "onNext: " + new JSONObject(data).toJSONString());
                    Pdu.dp.set(curSubmitProgressPath, new JSONObject(data));
                } else {
                    // An existing queue keeps every other video's entry; only the vid entry is
                    // replaced.
                    JSONObject jsonObject = JsonUtil.toJSONObject(s);
                    JSONObject datas = jsonObject.getJSONObject("datas");
                    Map<String, Object> times = new HashMap<>();
                    times.put("type", videoType);
                    times.put("times", mPlayerView.getCurPosition() / 1000);
                    datas.put(vid, new JSONObject(times));
                    Pdu.dp.set(curSubmitProgressPath, jsonObject);
                }
            }
        };
    }

    private Subscriber subscriber;

    /**
     * Emits 0, 1, 2, … every 5 seconds, starting 5 seconds after subscription. observeOn(io) moves
     * onNext off the main thread.
     */
    private Observable<Long> interval() {
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(UserCourseVodActivity.this, getResources().getColor(R.color.black1));
    }

    PhoneReceiver receiver;

    @Override
    public void isCallState(boolean call) {
        // Pauses when a call starts and calls start when it ends, whether or not the video was
        // playing before the call.
        if (call) {
            mPlayerView.onPause();
        } else {
            mPlayerView.start();
        }
    }
}
