/*
 * Plays a live course stream and shows its label tabs underneath. initData takes the course id
 * from constructParam, and initView styles the tabs and sets up the player in live mode.
 * doBusiness asks for the unit data. onConstructUnitData then parses the back button command, the
 * live name, stream url and c_no, and the label list, and sets the pager. If one label is a
 * chatroom, a timer starts that counts online users every post_time seconds and writes "互动(n)"
 * into that tab. On the "jiguang" platform the count comes from JMessage group members. Otherwise
 * it comes from two HTTP posts, querying accounts 500 at a time. Lifecycle and key events are
 * passed on to the player.
 */
package cn.net.eldatia.zjt.units.user_course_live.page;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.model.UserCourseVideoLabelBean;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.units.user_course_vod.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.zjt.utils.DrawableUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.http.OkHttp3Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UserCourseLiveActivity extends BaseActivity {
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private String videoUrl = "";
    private String videoTitle = "";
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    private String vid = "";
    /**
     * -1 means no chatroom label was found. Otherwise it is the label's position in the server's
     * label array.
     */
    private int chatroomIndex = -1;
    private UserCourseVodPagerAdapter adapter;
    private String btnCmdType;
    private String btnParam;
    @BindView(R.id.activity_user_course_live)
    LinearLayout activityUserCourseLive;
    public TextView tvOnlineUsers; //在线人数
    private Subscriber subscriber;

    //数据接口
    private String numberPost;
    private String numberPostOne;

    private String numberUrl;
    private String numberUrl_one;
    private String numberUrl_two;

    private String c_no; // 直播课的ID
    /**
     * Polling period in seconds. The default of 10 is replaced by the chatroom label's post_time.
     */
    int post_time = 10;
    /**
     * one holds the current batch of at most 500 accounts, and two holds the rest, which is fed
     * back into getOnLine for the next batch.
     */
    JSONArray one = new JSONArray();
    JSONArray two = new JSONArray();
    /**
     * Running total of "Online" states across all batches of one count. It is set back to 0 only
     * after the total is shown.
     */
    int num = 0;

    @Override
    public void reload(String title){

    }

    @Override
    public void initData(Bundle bundle){
        // The id is passed on to the pager adapter as vid.
        vid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"id");
    }

    @Override
    public int bindLayout(){
        return R.layout.activity_user_course_live_zjt;
    }

    //初始化View
    @Override
    public void initView(Bundle bundle, View rootView){
        ButterKnife.bind(this,rootView);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);//设置底部滑动条的颜色
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(
                Style.gray1,
                Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);

        //播放状态回调接口
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int status, int extra) {
                LogUtil.e("status="+status);
                return true;
            }
        });
        // 左上角返回按钮监听器
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // Runs the command parsed from data.back_btn. Before onConstructUnitData has run,
                // both values are still null.
                Pdu.cmd.run(UserCourseLiveActivity.this, btnCmdType, btnParam);
            }
        });
        // Live mode is on, and the media quality is fixed at 1.
        mPlayerView
                .init()
                .isLive(true)
                .setMediaQuality(1);
    }

    @Override
    public void doBusiness(){
        constructUnitData();
    }

    //当业务数据加载完成时的回调。
    @Override
    public void onConstructUnitData(String data, boolean isOK, String status){
        JSONObject json = JsonUtil.toJSONObject(data);
        // The back button data is parsed before the isOK check, so the back command is set even
        // when loading failed.
        String jsonStr = JsonUtil.getJsonData(json,"data.back_btn");
        String jsonArea = JsonUtil.getJsonData(json,"data.area_list");

        JSONObject playerBack = JsonUtil.toJSONObject(jsonStr);
        btnCmdType = JsonUtil.getJsonData(playerBack,"cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(playerBack,"cmd_click.param");

        if(isOK){
            // The status JSON holds the success flag at rt.s and the payload at rt.d.data, which
            // contains "live" and "label".
            JSONObject statusBean = JsonUtil.toJSONObject(status);
            JSONObject rl = statusBean.getJSONObject("rt");
            boolean s = rl.getBooleanValue("s");
            if (s){
                JSONObject dataInfo = rl.getJSONObject("d").getJSONObject("data");
                JSONObject obj = dataInfo.getJSONObject("live");
                videoTitle = obj.getString("name");
                videoUrl = obj.getString("url");
                // 配置直播课的号
                c_no = obj.getString("c_no");

                // The stream starts as soon as the url is known, before the tabs are built.
                mPlayerView
                        .setTitle(videoTitle)
                        .setVideoSource(null, videoUrl, null, null, null)
                        .start();

                JSONArray labelList = dataInfo.getJSONArray("label");
                // chatroomIndex stores i, the position in this array, and later uses it both to
                // read labelBeanList and to pick a tab.
                for (int i = 0; i < labelList.size(); i++){
                    JSONObject labelItem = labelList.getJSONObject(i);
                    UserCourseVideoLabelBean labelBean = new UserCourseVideoLabelBean();
                    labelBean.data = labelItem.getJSONObject("data").toJSONString();
                    labelBean.name = labelItem.getString("name");
                    // "wv" is optional. When it is absent, labelBean.wv keeps its default.
                    if (labelItem.getJSONObject("wv") != null){
                        labelBean.wv = labelItem.getJSONObject("wv").toJSONString();
                    }
                    labelBean.type = labelItem.getString("type");
                    this.labelBeanList.add(labelBean);

                    // Each chatroom label overwrites chatroomIndex and the url fields, so with
                    // several chatroom labels the last one wins.
                    if ("chatroom".equals(labelBean.type)){
                        chatroomIndex = i;
                        JSONObject obj1 = JsonUtil.toJSONObject(labelBean.data);
                        numberPost = obj1.getString("number_post");
                        numberPostOne = obj1.getString("number_post_one");

                        numberUrl = obj1.getString("number_url");
                        numberUrl_one = obj1.getString("number_url_one");
                        numberUrl_two = obj1.getString("number_url_two");
                        post_time = obj1.getInteger("post_time");
                    }
                }
                // With a single label the tab strip is hidden, since there is nothing to switch
                // between.
                if (labelBeanList.size() > 1){
                    stlLabel.setVisibility(View.VISIBLE);
                } else {
                    stlLabel.setVisibility(View.GONE);
                }
                adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, jsonArea, vid,c_no,null);
                vpContent.setAdapter(adapter);
                stlLabel.setViewPager(vpContent);
                if (chatroomIndex != -1){
                    // getTabAt returns the tab's view, which is cast to TextView. The tab layout
                    // must therefore be a TextView for the count to be shown there.
                    tvOnlineUsers = (TextView) stlLabel.getTabAt(chatroomIndex);
                    // Online counting starts only when a chatroom label exists, which is also when
                    // tvOnlineUsers is set.
                    startIntervelTask();
                }
            }
            // This runs whenever isOK is true, even when rt.s is false.
            passivecmd();
        }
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
        // 页面销毁取消所有网络请求。
        OkHttp3Utils.getInstance();
        // cancelAll stops every queued and running call on the shared client, including calls made
        // outside this screen.
        OkHttp3Utils.getOkHttpClient().dispatcher().cancelAll();
        // Unsubscribing stops the interval ticks, so no count tries to update a destroyed tab.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }

        super.onDestroy();
        // The player is released after the activity's own teardown.
        mPlayerView.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If the screen is rotated screen width and height will change,So the need to recalculate the size of the video view
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys the player handles are consumed here and never reach the activity.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at back, for example to leave fullscreen. Only when it
        // declines does the back command run.
        if (!mPlayerView.onBackPressed()) {
            //退回界面
            Pdu.cmd.run(UserCourseLiveActivity.this, btnCmdType, btnParam);
        }

    }


    /**
     * 开启定时任务
     */
    private void startIntervelTask() {
        // onNext runs once per interval tick. The empty onError means an error ends the ticking
        // silently, with no retry.
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object o) {
                // Platform and chatroom code are read from the label at chatroomIndex.
                JSONObject obj1 = JsonUtil.toJSONObject(labelBeanList.get(chatroomIndex).data);
                String live_platform = JsonUtil.getJsonData(obj1,"live_platform");
                String chatroom_code =  JsonUtil.getJsonData(obj1,"chatroom_code");
                // Only the exact value "jiguang" uses JMessage. Any other value, including null,
                // goes to the HTTP path in postTXApi.
                if(TextUtils.equals(live_platform, "jiguang")){
                    JMessageClient.getGroupMembers(Long.parseLong(chatroom_code), new RequestCallback<List<GroupMemberInfo>>() {
                        @Override
                        public void gotResult(int responseCode, String s, List<GroupMemberInfo> groupMemberInfos) {
                            // A null member list skips the update, and the tab keeps its previous
                            // count.
                            if (groupMemberInfos == null) {
                                return;
                            }
                            // The callback may arrive off the main thread, so the text change is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvOnlineUsers.setText("互动("+groupMemberInfos.size()+")");
                                }
                            });
                        }
                    });
                } else {
                    postTXApi();
                }
            }
        };
        interval().subscribe(subscriber);

    }

    /**
     * Posts numberPostOne to numberUrl_one and collects each member's Member_Account. The accounts
     * go to getOnLine for the online check. Any parse failure is only logged, and no count is
     * shown for that tick.
     */
    private void postTXApi(){ // 获取在线直播用户
            OkHttp3Utils.getInstance();
            OkHttp3Utils.doPostJson(numberUrl_one, numberPostOne, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = JsonUtil.toJSONObject(response.body().string());
                        JSONArray array = jsonObject.getJSONArray("MemberList");
                        JSONArray accounts = new JSONArray();
                        for (int i = 0; i < array.size(); i++) {
                              accounts.add(array.getJSONObject(i).getString("Member_Account"));
                        }
                        getOnLine(accounts);
                    } catch (Exception e){
                        Log.e("TAG", "onResponse: "+e.toString());
                    }
                }
            });
    }

    /**
     * 按每批 500 个账号查询并统计在线人数
     * @param accounts 用户账号列表
     */
    private void getOnLine(JSONArray accounts) {
        // accounts 可能就是 two，先复制再清空
        List<Object> source = new ArrayList<>(accounts);
        // Splitting example: 1200 accounts give one = 500 and two = 700. The callback then
        // recurses on two, giving 500 and 200, then 200 and 0. That makes three requests, and the
        // total is shown after the last one.
        one.clear();
        two.clear();
        for (int i = 0; i < source.size(); i++) {
            if (i < 500) {
                one.add(source.get(i));
            } else {
                two.add(source.get(i));
            }

        }
        JSONObject object = new JSONObject();
        object.put("To_Account", one);
        // Backslashes are stripped from the serialized JSON before it is posted.
        String json = object.toJSONString().replace("\\", "");
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doPostJson(numberUrl_two, json, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject jsonObject = JsonUtil.toJSONObject(response.body().string());
                    JSONArray QueryResult = jsonObject.getJSONArray("QueryResult");
                    // A missing QueryResult adds nothing, but the next batch is still sent.
                    if (QueryResult != null) {
                        for (int i1 = 0; i1 < QueryResult.size(); i1++) {
                            if (QueryResult.getJSONObject(i1).getString("State").equals("Online")) {
                                num++;
                            }
                        }
                    }
                    // num is not reset between batches, so the total builds up across the
                    // recursion until the remainder is empty.
                    if (two.size() > 0) {
                        getOnLine(two);
                    } else if (num != 0) {
                        final int finalNum = num;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvOnlineUsers.setText("互动("+finalNum+")");
                                // The reset runs on the UI thread after display, so the next
                                // tick's count starts from zero.
                                num = 0;
                            }
                        });

                    }
                }
        });
    }
    //间隔
    private Observable<Long> interval() {
        // post_time is read when this is called, which happens after the chatroom label was
        // parsed. The first tick arrives after one full period. observeOn(io) runs onNext off the
        // main thread, which is why the UI updates go through runOnUiThread.
        return Observable.interval(post_time, TimeUnit.SECONDS)
                .observeOn(Schedulers.io());
    }



    /**
     * 设置状态栏文字颜色和背景颜色
     */
    @Override
    protected void setStatusBar() {
        // The status bar is painted with the black1 color resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black1));
    }
}
