/*
 * Base for unit pages. onCreate takes the unit from the Intent, or an empty one, creates the
 * Loading overlay and registers with AtyManager; onDestroy unregisters. Subclasses call
 * constructUnitData to receive the data stored at u.{unitKey}, either at once or before and after
 * an Api request for Server units. The public back, closeUnit and openWidget methods build result
 * Intents for AtyManager or open dialogs, and passivecmd runs pending commands, each id once.
 */
package cn.net.eldatia.zjt.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.PassiveCmdUtil;
import cn.net.eldatia.zjt.widgets.dialog.BottomShareDialog;
import cn.net.eldatia.zjt.BuildConfig;
import cn.net.eldatia.zjt.R;

/**
 * 单元页面的基类：从Intent的"unit"取单元，按单元的构造方式取单元数据（DP的 u.单元key，
 * Server时先请求单元的init接口），再交给onConstructUnitData；并提供UnitLauncher调用的宿主方法
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    /**
     * Compared with unit.construct; any other value, null included, is handled as Local.
     */
    public static final String LOCAL = "Local";
    public static final String SERVER = "Server";

    public BaseUnit unit;
    public Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields an empty BaseUnit whose unitKey is null, so data paths become
        // u.null.
        unit = getIntent().getParcelableExtra("unit");
        if (unit == null) {
            unit = new BaseUnit();
        }
        loading = new Loading(this);
        // Registration comes after loading exists, because AtyManager may later call reload on
        // this page.
        AtyManager.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        AtyManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * @param data       单元数据（DP的 u.单元key）
     * @param success    数据是否可用；Server构造时先以false交来本地的单元数据，再以请求的结果交来响应
     * @param serverJson Server构造时服务器的响应，Local时和Server的第一次为""
     */
    public abstract void onConstructUnitData(String data, boolean success, String serverJson);

    /**
     * 被打开的单元关闭时，带回其结果
     */
    public abstract void reload(String param);

    /**
     * 按单元的构造方式构造
     */
    public void constructUnitData() {
        // Example: construct Server takes the request path; construct null, Local or anything else
        // reads local data only.
        constructUnitData(SERVER.equals(unit.construct) ? SERVER : LOCAL);
    }

    public void constructUnitData(String construct) {
        if (SERVER.equals(construct)) {
            // The page gets the local unit data first (success false, no answer yet), then the answer.
            onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), false, "");
            // Both callbacks run only while the page is not finishing. They read u.{unitKey} again
            // when the request ends, so they pass the data as it stands at that moment.
            new Api(unit.unitKey, "", unit.constructParam, new ApiCallBack() {
                @Override
                public void onResponse(String json, boolean success) {
                    if (!isFinishing()) {
                        onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), success, json);
                    }
                }

                @Override
                public void onError(String message) {
                    if (!isFinishing()) {
                        // On error, the message text arrives in the serverJson argument, with
                        // success false.
                        onConstructUnitData(Pdu.dp.get("u." + unit.unitKey), false, message);
                    }
                }
            }, this).request();
        } else {
            String data = Pdu.dp.get("u." + unit.unitKey);
            // success is true only when the stored data is non-empty; a path with no value gives
            // false.
            onConstructUnitData(data, !TextUtils.isEmpty(data), "");
        }
    }

    /**
     * 执行服务器下发、还未执行过的被动指令（DP的 o.zjt818.train.public / private，
     * 每条 {id, cmd_click:{cmdType,param}}），执行后记下其id
     */
    public void passivecmd() {
        // Public commands run before private ones; within a scope, entries run in the stored key
        // order, which the ordered copy keeps.
        for (String scope : new String[]{"public", "private"}) {
            JSONObject cmds = Pdu.dp.getJsonObject("o." + BuildConfig.MYAPP_KEY + "." + scope);
            if (cmds == null) {
                continue;
            }
            for (String key : cmds.keySet()) {
                JSONObject cmd = cmds.getJSONObject(key);
                String id = cmd.getString("id");
                // Only ids for which getTime returns 0 run, and add is called before run, so the
                // id is recorded even if the command fails.
                if (PassiveCmdUtil.getInstance().getTime(id) == 0) {
                    PassiveCmdUtil.getInstance().add(id);
                    Pdu.cmd.run(this, JsonUtil.getJsonData(cmd, "cmd_click.cmdType"),
                            JsonUtil.getJsonData(cmd, "cmd_click.param"));
                }
            }
        }
    }

    /**
     * 宿主方法（UnitLauncher按名字调用）：返回上一页，action为reload时把options交给上一页
     */
    public void back(Activity activity, String action, String p) {
        // AtyManager sets this Intent, finishes the page, and for action reload passes options to
        // the page below.
        AtyManager.getInstance().finish(activity, result(action, p));
    }

    /**
     * 宿主方法：关闭单元（unitKey为空时关闭当前页面所在的单元）
     */
    public void closeUnit(Activity activity, String unitKey, String p) {
        if (TextUtils.isEmpty(unitKey)) {
            // When no key is given, the activity passed in must be a BaseUnitActivity, because it
            // is cast here.
            unitKey = ((BaseUnitActivity) activity).unit.unitKey;
        }
        JSONObject param = JsonUtil.toJSONObject(p);
        // The action comes from the top-level action field of p, and result reads options from the
        // same text.
        AtyManager.getInstance().removeUnitActivity(unitKey, result(JsonUtil.getJsonData(param, "action"), p));
    }

    /**
     * 宿主方法：打开部件，如分享页 {"widget":"share_page","options":{title,description,thumbUrl,shareUrl}}，
     * 确认框 {"widget":"confirm","options":{title,text,btns}}（按钮按名字调用页面的方法）
     */
    public void openWidget(Activity activity, String p, String msgdiv) {
        // A missing or unknown widget name does nothing.
        JSONObject param = JsonUtil.toJSONObject(p);
        if ("share_page".equals(JsonUtil.getJsonData(param, "widget"))) {
            // options must be present for either widget; its string fields may be absent and then
            // reach the dialog as null.
            JSONObject options = param.getJSONObject("options");
            BottomShareDialog dialog = new BottomShareDialog(activity, R.style.bottom_dialog);
            dialog.setDes(options.getString("title"), options.getString("description"),
                    options.getString("thumbUrl"), options.getString("shareUrl"));
            dialog.show();
        } else if ("confirm".equals(JsonUtil.getJsonData(param, "widget"))) {
            JSONObject options = param.getJSONObject("options");
            Confirm.open(activity, options.getString("title"), options.getString("text"), options.getString("btns"));
        }
    }

    /**
     * The options extra holds whatever JsonUtil extracts from p's options field, and AtyManager
     * later reads it back as a string.
     */
    private static Intent result(String action, String p) {
        Intent intent = new Intent();
        intent.putExtra("action", action);
        intent.putExtra("options", JsonUtil.getJsonData(JsonUtil.toJSONObject(p), "options"));
        return intent;
    }

    /**
     * 页面上的加载提示；带tag打开的只由同tag的finish关闭
     */
    public static class Loading {
        private final Activity activity;
        /**
         * Built on the first start and reused afterwards; view is attached to the content view and
         * detached from it.
         */
        private FrameLayout view;
        private TextView text;
        /**
         * Tag of the latest start; a later start replaces it, so only the newest tag can close the
         * overlay through finish(tag).
         */
        private String tag;

        Loading(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            // An untagged start records null, which finish(null) also matches.
            start(null, "");
        }

        public void start(String tag, String msg) {
            this.tag = tag;
            if (view == null) {
                view = new FrameLayout(activity);
                // Clickable, so touches on the overlay do not reach the views beneath it.
                view.setClickable(true);
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                box.addView(new ProgressBar(activity));
                text = new TextView(activity);
                box.addView(text);
                view.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            text.setText(msg);
            // A second start while the overlay is shown only updates the message and never adds
            // the view twice.
            if (view.getParent() == null) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void finish() {
            if (isShow()) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The tag is cleared even when nothing was shown.
            tag = null;
        }

        public void finish(String tag) {
            // Example: start("a", msg) followed by finish("b") leaves the overlay up; finish("a")
            // removes it.
            if (TextUtils.equals(tag, this.tag)) {
                finish();
            }
        }

        public boolean isShow() {
            return view != null && view.getParent() != null;
        }
    }
}
