/*
 * Runs the first screen of the startup unit. initData records the launch time, checks passive
 * commands on a background thread, and then either asks the server for the next step or, when
 * dependency data is not marked updated, opens the startup_first unit and closes. onResponse
 * stores a clock offset, then shows an upgrade dialog or runs the command the server named.
 * Failures reveal a refresh panel whose button repeats the same request.
 */
package cn.net.eldatia.zjt.units.startup.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.zjt.R;
import cn.net.eldatia.zjt.SkbApp;
import cn.net.eldatia.zjt.pdu.widget.Alert;
import cn.net.eldatia.zjt.pdu.widget.Confirm;
import cn.net.eldatia.zjt.ui.base.BaseActivity;
import cn.net.eldatia.zjt.utils.CommonUtil;
import cn.net.eldatia.zjt.utils.JsonUtil;
import cn.net.eldatia.zjt.utils.LogUtil;
import cn.net.eldatia.zjt.utils.PassiveCmdUtil;
import cn.net.eldatia.zjt.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.beta.Beta;

public class StartupActivity extends BaseActivity implements ApiCallBack {

    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    private ProgressDialog progressDialog;
    private String unitKey = "startup";
    private SharedPreferencesHelper sp;
    private String curLocationNotePath;


    @Override
    public int bindLayout() {
        return R.layout.activity_startup_zjt;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        //刷新：重新请求服务器
        shuaxinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the refresh panel before retrying; onResponse and onError show it again if
                // this attempt fails too.
                shuaxinLinear.setVisibility(View.GONE);
                new Api(unitKey, "", "", StartupActivity.this, StartupActivity.this).request();
            }
        });

        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        sp = new SharedPreferencesHelper(StartupActivity.this, "common");
        // Integer division stores the launch moment in whole seconds, dropping the milliseconds.
        sp.put("reboot", System.currentTimeMillis() / 1000);

        //后台线程检查被动指令
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PassiveCmdUtil.getInstance().checkPassivecmd();
            }
        });
        thread.start();

        //依赖数据更新,才请求服务器
        String updatedStr = Pdu.dp.get("c.dpstatus.updated");
        // Only a value that is present and not "0" counts as updated; null, an empty string and
        // "0" all take the startup_first path.
        if (!TextUtils.isEmpty(updatedStr) && !"0".equals(updatedStr)) {
            //请求服务器
            Api api = new Api(unitKey, "", "", this, this);
            api.request();
        } else {
            //打开 startup_first 单元
            String resultJson = CommonUtil.genClickEventJson("startup_first", null, "");
            Pdu.cmd.run(StartupActivity.this, "openUnit", resultJson);
            StartupActivity.this.finish();
        }
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String unitKey, boolean success, String msg) {
    }

    @Override
    public void reload(String unitKey) {
    }


    @Override
    public void onResponse(String resultStr, boolean fromCahce) {
        String updated = Pdu.dp.get("c");
        String formatUpdated = JsonUtil.getJsonData(JsonUtil.toJSONObject(updated), "dpstatus.updated");

        // Stores server time minus time since boot, in milliseconds, so adding elapsedRealtime
        // later gives current server time. For example, updated 100 s at 30000 ms since boot
        // stores 70000, which yields 115000 at 45000 ms since boot. The updated value must parse
        // as a decimal number.
        sp.put("serverTime", Long.parseLong(formatUpdated) * 1000 - SystemClock.elapsedRealtime());

        loading.finish();
        JSONObject resultJson = JsonUtil.toJSONObject(resultStr);
        if (resultJson != null) {
            //请求服务器成功

            SkbApp.style.reset();
            JSONObject rt = resultJson.getJSONObject("rt");

            // A response without rt is handled like an unparseable one: refresh panel plus a busy
            // message.
            if (rt != null) {
                JSONObject upgradeJson = rt.getJSONObject("upgrade");
                // An upgrade block takes precedence; when it is present the dialog is shown and no
                // cmd_next command runs.
                if (upgradeJson != null) {
                    JSONArray btnsJsonArray = upgradeJson.getJSONArray("btns");
                    String btns = "";
                    if (btnsJsonArray != null) {
                        // Buttons are passed on as a JSON array string, or as an empty string when
                        // the block has none.
                        btns = btnsJsonArray.toJSONString();
                    }
                    String title = upgradeJson.getString("title");
                    String text = upgradeJson.getString("text");
                    Confirm.open(this, title, text, btns);
                } else {
                    //取解析数据
                    JSONObject jsonObject = rt.getJSONObject("cmd_next");
                    // Without an upgrade block, rt is expected to carry cmd_next with a cmdType
                    // and a param object, which is turned back into JSON text and executed.
                    String cmdType = jsonObject.getString("cmdType");
                    JSONObject param = jsonObject.getJSONObject("param");
                    String resultJson1 = param.toJSONString();
                    Pdu.cmd.run(StartupActivity.this, cmdType, resultJson1);
                }
            } else {
                //请求服务器失败
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        } else {
            //请求服务器失败
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String errorStr) {
        // Guarded so that a failure while closing the indicator still lets the refresh panel and
        // the error message appear.
        try {
            loading.finish();
        } catch (Exception e) {
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(errorStr);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the "f1" indicator started by upgrade, so it does not stay shown after the screen
        // leaves the foreground.
        if (loading.isShow()) {
            loading.finish("f1");
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void upgrade(Activity act) {
        // The argument must be a StartupActivity; any other activity makes this cast throw
        // ClassCastException.
        StartupActivity activity = (StartupActivity) act;

        // Asks the Bugly Beta library to check for an update, while the "f1" indicator tells the
        // user a download is under way.
        Beta.checkUpgrade();

        activity.loading.start("f1", "正在下载更新，请稍候");
    }

}
