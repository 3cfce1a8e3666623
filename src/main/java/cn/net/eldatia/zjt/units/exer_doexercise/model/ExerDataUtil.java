/*
 * Keeps exercise state in the shared Pdu.dp store under the exer entry of the l object. The
 * setters write rtData and questionsData by dotted path, and the getters read l and walk through
 * exer to the field. Every accessor except clear first calls check. When JsonUtil.getJsonData
 * returns an empty string for exer, check seeds it with empty rtData and questionsData entries.
 */
package cn.net.eldatia.zjt.units.exer_doexercise.model;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    public static String TAG = "ExerDataUtil";
    private String exerEue = "l.exer";
    private static ExerDataUtil exer;
    private JSONObject lJsonObj;

    private ExerDataUtil() {
        check();
    }

    /**
     * Lazily creates the single shared instance with double-checked locking; the constructor
     * already runs check once.
     */
    public static ExerDataUtil getInstance() {
        if (null == exer) {
            synchronized (ExerDataUtil.class) {
                if (null == exer) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONObject("rtData");
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
    }

    public void setRtData(String rtData) {
        check();
        Pdu.dp.set(exerEue + ".rtData", rtData);
    }

    public void setQuestionData(String questionsData) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", questionsData);
    }

    /**
     * Resets only rtData to an empty string and does not call check, so questionsData is left as
     * it is.
     */
    public void clear() {
        Pdu.dp.set(exerEue + ".rtData", "");
    }

    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        String str = JsonUtil.getJsonData(lJsonObj, "exer");
        if (str.equals("")) {
            Map map = new HashMap();
            map.put("rtData", "");
            map.put("questionsData", "");
            JSONObject json = new JSONObject(map);
            Pdu.dp.set(exerEue, json);
        }
    }

}
