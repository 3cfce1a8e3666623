/*
 * Single static entry point: init stores the caller's settings in AppConfig and then creates the
 * shared Dp, Cmd and PduApp services that other classes reach through the public static fields.
 * init must therefore run before Api or anything else that reads Pdu.dp.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

import cn.net.dratelix.pdu.cmd.Cmd;
import cn.net.dratelix.pdu.dp.Dp;

/**
 * 提供给开发者使用的入口API
 */
public class Pdu {
    /**
     * 数据持久化服务
     *
     * @see cn.net.dratelix.pdu.dp.Dp
     */
    public static Dp dp;
    /**
     * 命令队列服务
     *
     * @see cn.net.dratelix.pdu.cmd.Cmd
     */
    public static Cmd cmd;
    /**
     * 提供应用程序级别的配置与管理
     */
    public static PduApp app;

    private Pdu() {

    }

    /**
     * 服务初始化
     */
    private static void initServices(Context context) {
        dp = Dp.getInstance(context);
        cmd = Cmd.getInstance();
        app = PduApp.getInstance(context);
    }

    /**
     * 初始化PDU
     *
     * @param app_secret  应用secret
     * @param app_channel 应用渠道
     * @param api_host    应用API接口域名
     */
    public static void init(Context context, String app_secret, String app_channel, String api_host) {
        // unitPrefix is cleared and unitPackagePrefix is fixed here, whatever the caller passes;
        // UnitLauncher.openUnit builds class names from the latter.
        AppConfig.unitPrefix="";
        AppConfig.appSecret = app_secret;
        AppConfig.appChannel = app_channel;
        AppConfig.unitPackagePrefix = "cn.net.eldatia.zjt.units";
        AppConfig.apiHost = api_host;
        AppConfig.appContext = context;

        initServices(context);
    }
}
