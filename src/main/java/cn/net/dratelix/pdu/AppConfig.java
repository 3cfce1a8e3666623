/*
 * Holds process-wide settings as mutable static fields that the rest of the SDK reads directly.
 * Pdu.init writes the secret, channel, host, unit package prefix and context. Api builds its URL
 * and form field names from here, and RequestThread reads the error texts and log tag and sets
 * startupFlag. Fields without an initializer stay null until Pdu.init writes them.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

/**
 * 应用的基础配置，请开发者务必要了解各个配置项的作用
 */
public class AppConfig {
    /**
     * App Context
     */
    public static Context appContext;
    /**
     * App Secret
     */
    public static String appSecret;
    /**
     * App渠道代码
     */
    public static String appChannel;
    /**
     * API主机地址
     */
    public static String apiHost;
    /**
     * 单元包名前缀，如 cn.net.eldatia.zjt.units
     */
    public static String unitPackagePrefix;
    /**
     * 单元名前缀
     */
    public static String unitPrefix;

    /**
     * Api.buildUrl does not read this list; it uses only apiHost, which Pdu.init takes from its
     * api_host argument.
     */
    public static String[] apiHosts = new String[]{
            "api-a.example",
            "api-b.example"
    };

    /**
     * Fully qualified package names; the first four end in the entries of unitNameSuffixes, though
     * the last two of those appear there in the opposite order.
     */
    public static String[] unitPackages = new String[]{
            "cn.net.eldatia.zjt818.train",
            "cn.net.eldatia.zjt818.star",
            "cn.net.gll.fsengineer",
            "cn.net.jobtiku.study",
            "com.caihao.androidliuhai"
    };

    /**
     * Each suffix is the last two dot-separated segments of one unitPackages entry; e.g. the third
     * suffix matches the fourth package and the fourth suffix the third, and the fifth package has
     * none.
     */
    public static String[] unitNameSuffixes = new String[]{
            "zjt818.train",
            "zjt818.star",
            "jobtiku.study",
            "gll.fsengineer"
    };

    /**
     * Pdu的默认DP数据
     */
    public static String defaultDpJson =
            "{\"dp\":[{\"k\":\"c.api\",\"v\":{\"baseurl\":\"http://api-b.example/v3/api/\",\"urlformat\":\"{dp.c.api.baseurl}/[action]\"}}]}";

    /**
     * 同步单元的默认DP数据
     */
    public static String synDefaultDpJson =
            "{\"dp\":[{\"k\":\"syn.c.api\",\"v\":{\"baseurl\":\"http://api-b.example/v3/api/\",\"urlformat\":\"{dp.syn.c.api.baseurl}[unitkey]/[action]\"}}]}";
    /**
     * 网络异常 错误信息提醒
     */
    public static String networkErrorText = "网络异常";
    /**
     * 服务器异常 错误信息提醒
     */
    public static String serverBusyText = "服务器忙";
    /**
     * logcat日志标记
     */
    public static String logTag = "SKB2";

    //Pdu初始化action
    public static String initAction = "init";
    //占位符
    public static String unitKeyPlaceholder = "[unitkey]";
    //占位符
    public static String actionPlaceholder = "[action]";
    //c端api接口地址格式化Key
    public static String cApiUrlFormatKey = "c.api.urlformat";
    //c端dp更新时间Key
    public static String cDpStatusUpdatedKey = "c.dpstatus.updated";
    //syn的c端api接口地址格式化Key
    public static String synCApiUrlFormatKey = "syn.c.api.urlformat";
    //syn的c端dp更新时间Key
    public static String synCDpStatusUpdatedKey = "syn.c.dpstatus.updated";
    //请求参数名,Appkey
    public static String appKeyParam = "appkey";
    //请求参数名，ver
    public static String versionParam = "ver";
    //请求参数名，clientcode
    public static String clientCodeParam = "clientcode";
    //请求参数名，updated
    public static String updatedParam = "updated";
    //请求参数名，p
    public static String pParam = "p";
    //请求参数名，s
    public static String sParam = "s";
    //同步单元key
    public static String syncUnitSuffix = "shikaobang.syn";
    //启动标记
    public static int startupFlag = 0;
}
