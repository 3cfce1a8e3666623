/*
 * Serves as the single entry point a host app uses to start this learning module and open its
 * screens. Calling init marks the module started, then fetches the institution's client code and
 * service base; the OkHttp callback configures Pdu and posts a Handler message that runs startUp,
 * which requests the startup command and finally notifies the stored OnResponseListener. The jump
 * and open…Activity methods go through waitForStart, which parks the navigation in that listener
 * and replays it after success, while the list and detail openers call Pdu.cmd directly. The
 * remaining members hold shared state read elsewhere: pending command type and parameter,
 * per-course-type amounts, location, and download control.
 */
package cn.net.eldatia.zjt.pdu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.utils.Style;
import cn.net.eldatia.zjt.units.coupon_my.Coupon_my;
import cn.net.eldatia.zjt.units.coupon_my.page.MyCouponActivity;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.zjt.units.home.Home;
import cn.net.eldatia.zjt.units.home.page.HomeFragment;
import cn.net.eldatia.zjt.units.user_address.User_address;
import cn.net.eldatia.zjt.units.user_address.page.AddressListActivity;
import cn.net.eldatia.zjt.units.user_course_center.User_course_center;
import cn.net.eldatia.zjt.units.user_course_center.page.MyCourseActivity;
import cn.net.eldatia.zjt.units.user_note.User_note;
import cn.net.eldatia.zjt.units.user_note.page.ZjtUserNoteActivity;
import cn.net.eldatia.zjt.units.user_portfolio.User_portfolio;
import cn.net.eldatia.zjt.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.eldatia.zjt.units.user_question_set_center.User_question_set_center;
import cn.net.eldatia.zjt.units.user_question_set_center.page.MyQuestionSetActivity;
import cn.net.eldatia.zjt.units.user_subject.User_subject;
import cn.net.eldatia.zjt.units.user_subject.page.UserSubjectActivity;
import cn.net.eldatia.zjt.units.user_wallet.User_wallet;
import cn.net.eldatia.zjt.units.user_wallet.page.UserWalletActivity;
import cn.net.eldatia.zjt.units.user_wrongs.User_wrongs;
import cn.net.eldatia.zjt.units.user_wrongs.page.UserWrongsActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.http.OkHttp3Utils;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ZJTManager {

    private static ZJTManager zjtManager;
    /**
     * Type and parameter of the next command; startUp fills them from the startup response's
     * cmd_next, Cmd fills them from cmd_click, and both stay empty until one of those succeeds.
     */
    public String CMD_TYPE = "";
    public String CMD_PARAM = "";
    /**
     * Set false when startUp begins and true once the startup request answers; volatile so a write
     * made on a callback thread is seen by readers on other threads.
     */
    public volatile boolean DP_UPDATA = false;
    /**
     * Filled from the "clientcode" field of the home response, the same code handed to Pdu.init.
     */
    public String clientCode = "";
    /**
     * jumpCRJY sets this to 3, matching the "position" it sends in constructParam; static so
     * readers need no instance.
     */
    public static int tempPosition;
    /**
     * Written only by setlatlng; both coordinates read 0.0 until it is called.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Notified once start-up completes or either request fails; waitForStart replaces it with a
     * one-shot listener, so a host's listener set earlier is overwritten.
     */
    private OnResponseListener listener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so
     * startUp runs there instead of on the OkHttp callback thread; the first getInstance call must
     * therefore come from a thread with a Looper, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startUp();
        }
    };
    /**
     * Becomes true as soon as init is called, before the remote answers, and falls back to false
     * only on a network failure in initClientCode; so true means "started or starting", not
     * "ready".
     */
    private boolean initSuccess;

    private ZJTManager() {

    }

    /**
     * Lazy singleton: the null check is repeated inside the class lock so two threads racing on
     * the first call still create one instance.
     */
    public static ZJTManager getInstance() {
        if (zjtManager == null) {
            synchronized (ZJTManager.class) {
                if (zjtManager == null) {
                    zjtManager = new ZJTManager();
                }
            }
        }
        return zjtManager;
    }

    /**
     * SkbApp is initialized only on the first call, but every call fetches the client code again
     * and initializes the messaging client in debug mode; any listener already stored is kept.
     */
    public void init(Context context, String uid) {
        if (!initSuccess) {
            SkbApp.getInstance().init(context);
        }
        initSuccess = true;
        initClientCode(uid, context);
        JMessageClient.setDebugMode(true);
        JMessageClient.init(context);
    }

    /**
     * Stores the listener before the request starts so it receives that request's outcome; unlike
     * the two-argument form it does not initialize the messaging client.
     */
    public void init(Context context, String uid, OnResponseListener listener) {
        if (!initSuccess) {
            SkbApp.getInstance().init(context);
        }
        initSuccess = true;
        this.listener = listener;
        initClientCode(uid, context);

    }

    /**
     * 获取机构信息
     */
    private void initClientCode(String uid, final Context context) {

        // uid is appended to the query string unencoded, so it must already be URL-safe.
        OkHttp3Utils.doGet("http://app.service.example/v3/outercall/home?uid=" + uid, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Clearing the flag lets the next jump or getMainFragment call start init again.
                initSuccess = false;
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so this is the only read of it.
                String string = response.body().string();
                JSONObject jsonObject = JsonUtil.toJSONObject(string);
                Log.e("TAG", "onResponse: " + string);
                // When the body is not JSON the chain stops here: no listener method runs and
                // initSuccess stays true.
                if (jsonObject != null) {
                    String code = jsonObject.getString("clientcode");
                    ZJTManager.this.clientCode = code;
                    String url = jsonObject.getString("url");
                    // A missing or empty "url" falls back to the default service base.
                    if (TextUtils.isEmpty(jsonObject.getString("url"))) {
                        url = "http://app.service.example";
                    } else {
                        url = jsonObject.getString("url");
                    }
                    // Pdu must be initialized before Style is fetched and before startUp issues
                    // its Api request, which is why the handler message is sent last.
                    Pdu.init(context.getApplicationContext(), "a_1.0.0.0", code, url);
                    SkbApp.style = Style.getInstance();
                    Message msg = new Message();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 开屏启动接口
     */
    private void startUp() {
        String dpstatus = Pdu.dp.get("c.dpstatus.updated");
        if (!TextUtils.isEmpty(dpstatus) && !"0".equals(dpstatus)) {
        }
        DP_UPDATA = false;
        Api api = new Api("startup_first", "", "", new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean fromCache) {
                // Style is reset on every answer, including one served from cache (fromCache
                // true).
                SkbApp.style.reset();
                JSONObject json_model = JsonUtil.toJSONObject(json);
                if (json_model != null) {
                    JSONObject rt = json_model.getJSONObject("rt");
                    if (rt != null) {
                        // The dotted paths read cmdType and param from the cmd_next object inside
                        // rt; without rt the previous command values are kept.
                        CMD_TYPE = JsonUtil.getJsonData(rt, "cmd_next.cmdType");
                        CMD_PARAM = JsonUtil.getJsonData(rt, "cmd_next.param");
                    }
                }
                Log.e("TAG", "onResponse: DP_UPDATA");
                // The flag turns true even when the response did not parse, so it signals
                // "answered", not "valid".
                DP_UPDATA = true;
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String message) {
                // A startup error leaves DP_UPDATA false and initSuccess true.
                if (listener != null){
                    listener.onError(message);
                }
            }
        });
        api.request();
    }

    /**
     * Starts the module if it hasn't started; the start-up answers later, so the jump runs once
     * it has succeeded. True when the jump waits.
     */
    private boolean waitForStart(Context context, String initOptions, Runnable jump) {
        // Example: openWalletActivity before start-up sets a listener holding the wallet jump and
        // calls init; when startUp answers, onSuccess re-calls openWalletActivity, which now finds
        // initSuccess true and opens the screen.
        if (initSuccess) {
            return false;
        }
        listener = new OnResponseListener() {
            @Override
            public void onSuccess() {
                // The listener is cleared before the jump runs so the navigation replays at most
                // once and later start-ups do not repeat it.
                listener = null;
                jump.run();
            }

            @Override
            public void onError(String msg) {
                // On failure the parked jump is dropped; the caller must invoke the method again.
                listener = null;
            }
        };
        // initOptions is passed as the uid of the home request.
        init(context, initOptions);
        return true;
    }

    /**
     * 跳转参考讲义
     */
    public void jumpCRJY(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> jumpCRJY(context, initOptions))) {
            return;
        }
        // Set before the command so the opened unit can read the same position the JSON carries.
        tempPosition = 3;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "user_subjectgroup");
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("position", "3");
        jsonObject2.put("constructParam", jsonObject3);
        jsonObject.put("options", jsonObject2);
        String jsonString = jsonObject.toJSONString();
        // The payload sent is
        // {"unitKey":"user_subjectgroup","options":{"constructParam":{"position":"3"}}}.
        Pdu.cmd.run(context, "openUnit", jsonString);
    }


    /**
     * 跳转非考你的孩子师兄
     */
    public void jumpfkbd(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> jumpfkbd(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, UserSubjectActivity.class);
        // The options string is passed unchanged to the subject screen.
        intent.putExtra("options", "exam,sg102,6");
        intent.putExtra("unit", new User_subject());
        context.startActivity(intent);
    }

    /**
     * 设置经纬度
     */
    public void setlatlng(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    /**
     * 我的钱包
     */
    public void openWalletActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openWalletActivity(context, initOptions))) {
            return;
        }
        // Each of these activity openers passes a fresh unit object under the "unit" extra, which
        // the target screen receives.
        Intent intent = new Intent(context, UserWalletActivity.class);
        intent.putExtra("unit", new User_wallet());
        context.startActivity(intent);
    }

    /**
     * 我的优惠券
     */
    public void openCouponActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openCouponActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.putExtra("unit", new Coupon_my());
        context.startActivity(intent);
    }

    /**
     * 笔记
     */
    public void openUserNoteActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openUserNoteActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, ZjtUserNoteActivity.class);
        intent.putExtra("unit", new User_note());
        context.startActivity(intent);
    }

    /**
     * 作品集
     */
    public void openPortfolioActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openPortfolioActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, UserPortfolioActivity.class);
        intent.putExtra("unit", new User_portfolio());
        context.startActivity(intent);
    }

    /**
     * 我的课程
     */
    public void openUserCourseActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openUserCourseActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, MyCourseActivity.class);
        intent.putExtra("unit", new User_course_center());
        context.startActivity(intent);
    }

    /**
     * 我的套卷
     */
    public void openUserQuestionSetActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openUserQuestionSetActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, MyQuestionSetActivity.class);
        intent.putExtra("unit", new User_question_set_center());
        context.startActivity(intent);
    }

    /**
     * 我的错题
     */
    public void openUserWrongActivity(Context context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openUserWrongActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, UserWrongsActivity.class);
        intent.putExtra("unit", new User_wrongs());
        context.startActivity(intent);
    }

    /**
     * 选择收货地址（跳转后直接选择地址，并返回数据）
     */

    public void openUserAddressActivity(Activity context, String initOptions) {
        if (waitForStart(context, initOptions, () -> openUserAddressActivity(context, initOptions))) {
            return;
        }
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("unit", new User_address());
        intent.putExtra("action", "select");
        // Request code 0 means the chosen address comes back through the calling Activity's
        // onActivityResult with requestCode 0.
        context.startActivityForResult(intent, 0);
    }

    /**
     * 课程列表
     */
    public void openCourseList(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "user_course_list");
        // fastjson omits null values by default, so the payload is just
        // {"unitKey":"user_course_list"}.
        jsonObject.put("options", null);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 课程详情
     */
    public void openCourseDetail(Context context, String courseno) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "user_course");
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        // The course number travels under constructParam.no, the same shape openQuestionSetDetail
        // uses for its number.
        jsonObject3.put("no", courseno);
        jsonObject2.put("constructParam", jsonObject3);
        jsonObject.put("options", jsonObject2);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 套卷列表
     */
    public void openQuestionSetList(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "user_question_set_list");
        jsonObject.put("options", null);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 试卷详情
     */
    public void openQuestionSetDetail(Context context, String no) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "user_question_set");
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("no", no);
        jsonObject2.put("constructParam", jsonObject3);
        jsonObject.put("options", jsonObject2);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 院校列表
     */
    public void openSchoolList(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "school");
        jsonObject.put("options", null);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 院校详情
     */
    public void openSchoolDetail(Context context, String id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "school_detail");
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonObject3 = new JSONObject();
        // School detail keys the value as "id" rather than "no".
        jsonObject3.put("id", id);
        jsonObject2.put("constructParam", jsonObject3);
        jsonObject.put("options", jsonObject2);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 下载中心入口
     */
    public void openDownloadCenter(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("unitKey", "download_my");
        jsonObject.put("options", null);
        String jsonString = jsonObject.toJSONString();
        Pdu.cmd.run(context, "openUnit", jsonString);
    }

    /**
     * 获取Fragment
     */
    public Fragment getMainFragment(Context context, String initOptions) {
        // Start-up is triggered but not awaited: the fragment is returned at once, while the
        // remote requests may still be running.
        if (!initSuccess) {
            init(context, initOptions);
        }
        HomeFragment fragment = new HomeFragment();
        fragment.setBaseUnit(new Home());
        return fragment;
    }

    /**
     * 解析CMD
     */
    public void Cmd(String cmd) {
        // Input that is not JSON, or that lacks cmd_click, leaves CMD_TYPE and CMD_PARAM
        // unchanged; param is re-serialized to a string.
        JSONObject jsonObject = JsonUtil.toJSONObject(cmd);
        if (jsonObject != null) {
            JSONObject cmd_click = jsonObject.getJSONObject("cmd_click");
            if (cmd_click != null) {
                CMD_TYPE = cmd_click.getString("cmdType");
                CMD_PARAM = cmd_click.getJSONObject("param").toJSONString();
            }
        }
    }

    public static int childPosition;

    /**
     * Returns the amount saved for course type 3, 7, 16 or 17 and 0 for any other id; with isZero
     * the slot is cleared after reading, e.g. setPaYuZong(7, 120) then getPaYuZong(7, true)
     * returns 120 and the next call returns 0.
     */
    public int getPaYuZong(int courseTypeId, boolean isZero) {
        int m_iPayTotal = 0;
        if (3 == courseTypeId) {
            m_iPayTotal = m_iSheXingAa;
            if (isZero)
                m_iSheXingAa = 0;
        } else if (7 == courseTypeId) {
            m_iPayTotal = m_iYiAnBb;
            if (isZero)
                m_iYiAnBb = 0;
        } else if (16 == courseTypeId) {
            m_iPayTotal = m_iYuPeiCc;
            if (isZero)
                m_iYuPeiCc = 0;
        } else if (17 == courseTypeId) {
            m_iPayTotal = m_iNianYiAa;
            if (isZero)
                m_iNianYiAa = 0;
        }
        return m_iPayTotal;
    }

    /**
     * 设置下载配置
     */

    public void initDownLoadConfig(Context context) {
        try {
            Config config = new Config();
            // One download runs at a time with one thread each; both timeouts are 5000 * 2 =
            // 10000.
            config.setDownloadThread(1);
            config.setEachDownloadThread(1);
            config.setConnectTimeout(5000 * 2);
            config.setReadTimeout(5000 * 2);
            DownloadService.getDownloadManager(context.getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按科目分类id保存对应的值
     * key 科目分类id
     * value 要保存的值
     */
    public void setPaYuZong(int key, int value) {
        // Keys other than 3, 7, 16 and 17 are ignored, so nothing is saved for them.
        if (3 == key) {
            m_iSheXingAa = value;
        } else if (7 == key) {
            m_iYiAnBb = value;
        } else if (16 == key) {
            m_iYuPeiCc = value;
        } else if (17 == key) {
            m_iNianYiAa = value;
        }
    }

    /**
     * One slot per supported course type id: 3, 7, 16 and 17 in that order.
     */
    private int m_iSheXingAa;
    private int m_iYiAnBb;
    private int m_iYuPeiCc;
    private int m_iNianYiAa;

    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;

    @SuppressLint("WrongConstant")
    public void isDownVideo(Context context) {
        // Reads the cached video entries with status 1; nothing happens when there are none.
        JSONArray videoStatus = CacheVideoUtil.getInstance().getVideoStatus(1);
        if (videoStatus.size() > 0) {
            downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
            List<DownLoadingBean> downLoadingBeans = JsonUtil.toJSONArray(videoStatus.toJSONString(), DownLoadingBean.class);
            for (int i = 0; i < downLoadingBeans.size(); i++) {
                // Downloads are looked up by the hash of the entry's folder, so they must have
                // been registered under that same id.
                downloadInfo = downloadManager.getDownloadById(downLoadingBeans.get(i).folder.hashCode());
                // On Wi-Fi, entries whose download reports the downloading status are resumed; on
                // other networks the same entries are paused; other statuses are left alone.
                if (CommonUtil.isWifi(context)) {
                    if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.resume(downloadInfo);
                    }
                } else {
                    if (downloadInfo.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
                        downloadManager.pause(downloadInfo);
                    }
                }
                try {
                    // Sleeps 10 ms per entry on the calling thread, so n entries block the caller
                    // for at least 10·n ms.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 停止下载服务
     */
    public void stopDownloadService(Context context) {
        // Stops DownloadService through the given context.
        context.stopService(new Intent(context, DownloadService.class));
    }


    /**
     * 讲义多选状态
     */
    //默认未请求服务器是否更新
    public boolean subjectIsUpdata = false;
    //默认选择第一个
    public int selectSubjectPosition = 0;

}
