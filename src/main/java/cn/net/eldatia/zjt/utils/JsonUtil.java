/*
 * Wraps fastjson parsing and dotted-path access to JSON objects. Each parse helper catches any
 * exception, prints it and returns null, so callers must check for null rather than handle errors.
 * getJsonData and removeNode both split a path on dots and walk nested objects: the first reads
 * the last key as a string, and the second deletes it through the recursive removeNodeGo.
 */
package cn.net.eldatia.zjt.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

/**
 * 一个静态类用到fastjson的工具类
 *
 */
public class JsonUtil {
    /**
     * 将json字符串转换成JSON对象并保持顺序
     */
    public static JSONObject toJSONObject(String as) {
        JSONObject jobj=null;
        try {
            // Feature.OrderedField keeps the keys in the order they appear in the input text.
            jobj = JSON.parseObject(as,Feature.OrderedField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
    /**
     * 将json字符串转换成JSON对象
     */
    public static <T>T toJSONObject(String as,Class<T> tclass) {
       T  jobj=null;
        try {
            jobj =JSON.parseObject(as,tclass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
    /**
     * 将JSON对象转换成具体对象
     */
    public static <T>T toJSONObject(JSONObject as,Class<T> atClass) {
        T jobj=null;
        try {
            jobj = as.toJavaObject(atClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
    /**
     * 将json字符串转换JSON数组
     */
    public static JSONArray toJSONArray(String as) {
        JSONArray jobj=null;
        try {
            jobj = JSON.parseArray(as);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
    /**
     * 将json字符串转换具体数组
     */
    public static <T>List<T> toJSONArray(String json,Class<T> jsonClass) {
        List<T> jobj=null;
        try {
            jobj = JSON.parseArray(json,jsonClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    /**
     * 获取json字段值
     * @param json
     * @param path 以点分隔的路径
     */
    public static String getJsonData(JSONObject json,String path){
        if(json==null){
            return "";
        }
        // For example, path "a.b.c" on {"a":{"b":{"c":5}}} steps into a, then b, and reads c as
        // "5".
        String[] urls = path.split("\\.");
        JSONObject o = json;
        int i = 0;
        String temp = "";
        try{

            for(i=0;i<urls.length;i++){
                // Only the last segment is read as a string, and each earlier one must name a
                // nested object. If one is missing, null comes back, the next access throws, and
                // the catch leaves temp as an empty string.
                if( i==(urls.length==0?0:urls.length-1)){
                    temp = o.getString(urls[i]);
                }else{
                    o = o.getJSONObject(urls[i]);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing final key makes getString return null, which becomes an empty string here.
        if(temp==null){
            return "";
        }
        return temp;
    }

    /**
     * 获取json对象
     */
    public static JSONObject getJSONObject(JSONObject json,String key){
        JSONObject temp = null;
        // A null object gives null without any lookup.
        if( json!=null){temp = json.getJSONObject(key);}
        return temp;
    }

    /**
     * 获取json对象
     */
    public static JSONObject getJSONObject(JSONArray json,int key){
        JSONObject temp = null;
        if( json!=null){temp = json.getJSONObject(key);}
        return temp;
    }

    public static String removeNode(String pSt, String p_uri)
    {
        String jsonuri[] = p_uri.split("\\.");
        String tmpst = "";
        // Empty or null input returns an empty string without parsing, and a parse failure also
        // returns an empty string.
        if( TextUtils.isEmpty(pSt)){
            return tmpst;
        }

            try {
                JSONObject tmpjson = JSON.parseObject(pSt);
                removeNodeGo(tmpjson, jsonuri, 0);
                tmpst = tmpjson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

        return tmpst;
    }
    public static void removeNodeGo(JSONObject jo, String uri[], int cur_order) {
        try {
            // At the last segment the key is removed; before it, the method recurses one level
            // deeper. If a key on the way is missing, the recursion gets null, the access throws
            // and is caught, so no key is removed.
            if( cur_order == (uri.length==0?0:uri.length-1)) {
                jo.remove(uri[cur_order]);
            } else {

                removeNodeGo(jo.getJSONObject(uri[cur_order]), uri, cur_order + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
