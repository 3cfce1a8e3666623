/*
 * Runs one call to the unit API. It builds the URL from apiHost, unitKey and the action, and
 * gathers the form fields: secret, channel, the stored DP update stamp, the encoded p and the
 * encoded submit queue from Pdu.dp. It sends them on a background thread or through OkHttp and
 * hands the decoded reply back through handler. buildCommonParam fills params, which toJson
 * serializes for the log, so params must be assigned before toJson runs.
 */
package cn.net.dratelix.pdu.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.PduCodec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 提供3 API接口调用服务
 */
public class Api {

    //单元KEY
    String unitKey;
    //PDU命名空间下的API名称，会拼接到地址中
    private String actionName;
    String rawParam;
    ApiCallBack callBack;

    /**
     * Message codes sent to handler: success when the DP update from the reply succeeds, fail when
     * it does not, error for a non-200 status or an exception.
     */
    int successWhat = 1;
    int failWhat = 2;
    int errorWhat = 3;

    /**
     * A Handler built without a Looper binds to the thread that constructs this Api, so the Api
     * must be created on a thread with a Looper, and ApiMessageCallback runs there.
     */
    Handler handler = new Handler(new ApiMessageCallback(this));

    //目前不用
    private Activity activity;

    //构造
    public Api(String unitKey, String actionName, String rawParam, ApiCallBack callBack) {
        this.unitKey = unitKey;
        this.actionName = actionName;
        this.rawParam = rawParam;
        this.callBack = callBack;
    }

    public Api(String unitKey, String actionName, String rawParam, ApiCallBack callBack, Activity activity) {
        this.unitKey = unitKey;
        this.actionName = actionName;
        this.rawParam = rawParam;
        this.callBack = callBack;
        this.activity = activity;
    }

    //构造api头部地址
    final String buildUrl() {
        if (TextUtils.isEmpty(actionName))
            actionName = AppConfig.initAction;

        //{host}/v3/api/{unitkey}/{action}
        return AppConfig.apiHost + "/v3/api/" + unitKey + "/" + actionName;
    }

    //解码响应
    String decodeResponse(byte[] req) {
        String s = PduCodec.decodeString(req);
        // PduCodec returns null on failure; it is mapped to "" so callers always get a non-null
        // string.
        if (TextUtils.isEmpty(s)) {
            s = "";
        }

        return s;
    }

    //编码参数
    private static String encodeParam(String param) {
        // Null or empty input and a failed encode both become "", never null.
        if (TextUtils.isEmpty(param)) {
            return "";
        } else {
            param = PduCodec.encodeString(param.getBytes());
            if (TextUtils.isEmpty(param)) {
                param = "";
            }
        }

        return param;
    }

    final StringBuffer buildQueryString(Map<String, String> parameterMap, String charset) {
        StringBuffer urlstring = new StringBuffer();
        try {
            // Each pair becomes key=escapedValue& with the key left unescaped. With an empty map,
            // deleteCharAt(-1) throws, the exception is caught and the buffer comes back empty. A
            // null value throws inside encode, leaving only the pairs before it plus that key and
            // "=".
            for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                urlstring.append(entry.getKey()).append("=");
                urlstring.append(URLEncoder.encode(entry.getValue(), charset)).append("&");
            }
            //拼接结束后去掉最后一个&符号
            urlstring.deleteCharAt(urlstring.length() - 1);
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }
        return urlstring;
    }

    /**
     * Api请求参数
     */
    RequestParams params;
    private OkHttpClient httpClient;
    private String dpStatus;

    final RequestParams buildCommonParam() {

        //DP状态缓存
        dpStatus = Pdu.dp.get(AppConfig.cDpStatusUpdatedKey);
        //提交队列
        JSONArray submitQueueInfo = genSubmitQueueArray(unitKey);
        String submitQueueJsonString = "";

        // Both a null array (no stored "s") and an empty one send an empty queue string, which
        // encodeParam turns into "".
        if (submitQueueInfo != null && submitQueueInfo.size() > 0) {
            submitQueueJsonString = submitQueueInfo.toJSONString();
        }
        Log.e("TAG", "makeCommonParam: " + submitQueueJsonString.toString());

        RequestParams requestParams = new RequestParams();
        requestParams.appSecret = AppConfig.appSecret;
        requestParams.appChannel = AppConfig.appChannel;
        requestParams.dpStatus = dpStatus;
        requestParams.encodedRawParam = encodeParam(rawParam);
        requestParams.encodedQueue = encodeParam(submitQueueJsonString);

        return requestParams;
    }

    /**
     * Any exception from Dp.update counts as false, which RequestThread reports as a fail message.
     */
    final boolean updateDp(String dpinfo) {
        boolean result = false;
        try {
            result = Pdu.dp.update(dpinfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    final String toJson() {
        return JSON.toJSONString(params);
    }

    /**
     * Flattens the stored "s" JSON into entries, those under "all" first, then those under
     * unitKey. E.g. {"all":{"x":{"action":"save"}}} gives
     * [{"k":"s.all.x","v":{"action":"save","value":{"action":"save"}}}]. Returns null when "s" is
     * empty and an empty array when neither key exists.
     */
    public JSONArray genSubmitQueueArray(String unitKey) {
        String sjson = Pdu.dp.get("s");
        if (TextUtils.isEmpty(sjson)) {
            return null;
        }

        List kvlist = new ArrayList();
        JSONObject jobject = JSON.parseObject(sjson); //s
        JSONObject ta = jobject.getJSONObject("all");
        if (ta != null) {
            Set<String> ms = ta.keySet();
            for (String actionk : ms) {
                JSONObject actionObject = ta.getJSONObject(actionk);
                Map actionkv = new HashMap<>();
                actionkv.put("k", "s.all." + actionk);
                Map actionvkv = new HashMap<>();
                actionvkv.put("action", actionObject.getString("action"));
                actionvkv.put("value", actionObject);
                actionkv.put("v", new JSONObject(actionvkv));
                kvlist.add(new JSONObject(actionkv));
            }
        }

        JSONObject taj = jobject.getJSONObject(unitKey);
        if (taj != null) {
            Set<String> ms = taj.keySet();
            for (String actionk : ms) {
                JSONObject actionObject = taj.getJSONObject(actionk);
                Map actionkv = new HashMap<>();
                // Same entry shape as the "all" loop, with the unit key in place of "all" in k.
                actionkv.put("k", "s." + unitKey + "." + actionk);
                Map actionvkv = new HashMap<>();
                actionvkv.put("action", actionObject.getString("action"));
                actionvkv.put("value", actionObject);
                actionkv.put("v", new JSONObject(actionvkv));
                kvlist.add(new JSONObject(actionkv));
            }
        }

        return new JSONArray(kvlist);
    }


    /**
     * Returns at once; RequestThread sends through HttpURLConnection and the outcome arrives later
     * on handler.
     */
    public void request() {
        new RequestThread(this).start();
    }


    /**
     * Sends the same five form fields through OkHttp's asynchronous enqueue, and ResponseCallback
     * handles the reply; each call builds a new OkHttpClient.
     */
    public void request2() {

        String apiUrl = buildUrl();

        Uri.parse(apiUrl);

        params = buildCommonParam();


        String jsonStr = toJson();
        Log.e(AppConfig.logTag, "unitkey=" + unitKey + ",apiUrl=" + apiUrl + ",未加密之前的p=" + rawParam + ",请求参数=" + jsonStr);


        httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add(AppConfig.versionParam, params.appSecret)
                .add(AppConfig.clientCodeParam, params.appChannel)
                .add(AppConfig.updatedParam, params.dpStatus)
                .add(AppConfig.pParam, params.encodedRawParam)
                .add(AppConfig.sParam, params.encodedQueue)
                .build();
        Request request = new Request.Builder().url(apiUrl)//请求的url
                .post(formBody)
                .build();

        httpClient.newCall(request).enqueue(new ResponseCallback(this));

    }


}
