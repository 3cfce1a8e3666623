/*
 * Parses a command's JSON parameters and dispatches on the command type to the UnitLauncher
 * singleton, passing the context along. Parameters that fail to parse, or come back null, become
 * an empty object, so every branch still runs and simply sees null fields. Unknown types are only
 * logged.
 */
package cn.net.dratelix.pdu.cmd;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.UnitLauncher;

/**
 * 命令队列服务：按cmdType把命令交给UnitLauncher
 */
public class Cmd {
    private static Cmd instance;

    private Cmd() {

    }

    public static synchronized Cmd getInstance() {
        if (instance == null) {
            instance = new Cmd();
        }
        return instance;
    }

    /**
     * @param cmdType   openUnit / closeUnit / openWidget / back / callMethod（调用当前页面的同名方法，如 {"method":"buy"}）
     * @param paramJson 命令参数，如 {"unitKey":key,"options":{...},"action":...}
     */
    public void run(Context context, String cmdType, String paramJson) {
        JSONObject param = null;
        try {
            param = JSON.parseObject(paramJson);
        } catch (Exception e) {
            // A parse failure is printed and leaves param null, which the next check replaces.
            e.printStackTrace();
        }
        if (param == null) {
            param = new JSONObject();
        }
        UnitLauncher launcher = UnitLauncher.getInstance();
        if ("openUnit".equals(cmdType)) {
            // options is read with getString, so an object value reaches openUnit as its JSON
            // text.
            launcher.openUnit(context, param.getString("unitKey"), param.getString("options"));
        } else if ("closeUnit".equals(cmdType)) {
            // closeUnit, openWidget and back receive the original paramJson, not the parsed
            // object, even when that text failed to parse.
            launcher.closeUnit(context, param.getString("unitKey"), paramJson);
        } else if ("openWidget".equals(cmdType)) {
            launcher.showWidget(context, paramJson, null);
        } else if ("back".equals(cmdType)) {
            launcher.goBack(context, param.getString("action"), paramJson);
        } else if ("callMethod".equals(cmdType)) {
            // callMethod passes only the method name; any other fields in the parameters are
            // ignored here.
            launcher.invokeOnContext(context, param.getString("method"));
        } else {
            Log.e(AppConfig.logTag, "unknown cmdType=" + cmdType + ",param=" + paramJson);
        }
    }
}
