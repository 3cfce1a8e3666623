/*
 * Keeps one insertion-ordered JSON document in memory. It is loaded from SharedPreferences when
 * the object is built, and seeded from the default DP text when nothing stored parses to an
 * object. Reads walk dot-separated paths; writes create missing intermediate objects, and the
 * whole document is saved after each change. Methods that touch the document are synchronized, and
 * the object and array readers return copies.
 */
package cn.net.dratelix.pdu.dp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.net.dratelix.pdu.AppConfig;

/**
 * 数据持久化服务：一个JSON文档，按点分隔的路径（c. p. u. l. s. o.）读写，保存在SharedPreferences里
 */
public class Dp {
    private static final String PREFS_NAME = "pdu_dp";
    private static final String PREFS_KEY = "dp";
    //引用其他DP值，如 {dp.c.api.baseurl}
    private static final Pattern REF = Pattern.compile("\\{dp\\.([^{}]+)\\}");

    private static Dp instance;

    private final SharedPreferences prefs;
    private JSONObject doc;
    private long lastQueue;

    Dp(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Stored text that is absent or is not a JSON object gives null here.
        doc = asObject(prefs.getString(PREFS_KEY, null));
        if (doc == null) {
            doc = new JSONObject(true);
            // Seeding goes through update, which also saves, so the defaults are written only on
            // first run or after the stored text became unreadable.
            update(AppConfig.defaultDpJson);
        }
    }

    public static synchronized Dp getInstance(Context context) {
        if (instance == null) {
            instance = new Dp(context);
        }
        return instance;
    }

    /**
     * 取值：字符串原样返回，对象、数组、数字返回其JSON文本，不存在时返回""
     */
    public synchronized String get(String key) {
        Object v = find(key);
        if (v == null) {
            return "";
        }
        // Example: the string abc returns abc, the number 3 returns 3, and an object returns its
        // serialized text.
        return v instanceof String ? (String) v : text(v);
    }

    /**
     * 取对象的副本，不存在或不是对象时返回null
     */
    public synchronized JSONObject getJsonObject(String key) {
        // copy serializes and reparses, so edits to the result reach the document only when they
        // are passed back through set.
        Object v = copy(find(key));
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    /**
     * 取数组的副本，不存在或不是数组时返回null
     */
    public synchronized JSONArray getJsonArray(String key) {
        Object v = copy(find(key));
        return v instanceof JSONArray ? (JSONArray) v : null;
    }

    /**
     * 写入并保存，value为null时删除该节点
     */
    public synchronized void set(String key, Object value) {
        put(doc, key, value);
        save();
    }

    /**
     * 应用服务器的DP文档 {"dp":[{"k":key,"v":value}]}，文档无法解析时返回false
     */
    public synchronized boolean update(String dpinfo) {
        JSONObject info = asObject(dpinfo);
        if (info == null) {
            return false;
        }
        // Items that are not objects, or that have an empty or absent k, are skipped. A document
        // with no dp array still returns true, without saving.
        JSONArray items = info.getJSONArray("dp");
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.getString("k"))) {
                    // k is itself a dot path, so {"k":"u.home","v":{...}} writes home inside u.
                    put(doc, item.getString("k"), item.get("v"));
                }
            }
            save();
        }
        return true;
    }

    /**
     * 在json文本的path处写入value，返回新的json文本
     */
    public String updateNode(String json, String path, Object value) {
        JSONObject root = asObject(json);
        if (root == null) {
            root = new JSONObject(true);
        }
        put(root, path, value);
        return text(root);
    }

    /**
     * 删除json中path处的节点，返回该json
     */
    public JSONObject removeNode(JSONObject json, String path) {
        // Intermediate nodes are not created here; if one is absent or not an object, json comes
        // back unchanged.
        String[] names = path.split("\\.");
        JSONObject parent = json == null ? null : parent(json, names, false);
        if (parent != null) {
            parent.remove(names[names.length - 1]);
        }
        return json;
    }

    /**
     * 把字符串中的 {dp.key} 引用替换成DP中的值
     */
    public String str(String s) {
        if (s == null) {
            return "";
        }
        Matcher m = REF.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps $ and backslash in DP values literal; a path with no value is
            // replaced by the empty result of get.
            m.appendReplacement(out, Matcher.quoteReplacement(get(m.group(1))));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * 新建一个提交队列，返回其DP路径 s.{unitKey}.{id}；写入该路径的值随下一次Api请求提交
     */
    public synchronized String newSubmitQueue(String unitKey) {
        // Example: two calls in the same millisecond t give qt and q(t+1), so ids keep rising even
        // if the clock repeats or steps back.
        lastQueue = Math.max(System.currentTimeMillis(), lastQueue + 1);
        return "s." + unitKey + ".q" + lastQueue;
    }

    private Object find(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object cur = doc;
        for (String name : key.split("\\.")) {
            // Every step must reach an object or JSON text of one. With {a:{b:1}}, a.b gives 1,
            // and a.b.c gives null because 1 is not an object.
            JSONObject obj = asObject(cur);
            if (obj == null) {
                return null;
            }
            cur = obj.get(name);
        }
        return cur;
    }

    private void save() {
        prefs.edit().putString(PREFS_KEY, text(doc)).apply();
    }

    private static void put(JSONObject root, String path, Object value) {
        String[] names = path.split("\\.");
        JSONObject parent = parent(root, names, true);
        String last = names[names.length - 1];
        if (value == null) {
            parent.remove(last);
        } else {
            // Strings are stored as given, while other values are round-tripped through JSON text,
            // so later edits to the caller's object do not reach the document.
            parent.put(last, value instanceof String ? value : copy(value));
        }
    }

    //路径最后一段的父节点，create为true时补建缺少的中间节点
    private static JSONObject parent(JSONObject root, String[] names, boolean create) {
        JSONObject cur = root;
        for (int i = 0; i < names.length - 1; i++) {
            JSONObject child = asObject(cur.get(names[i]));
            if (child == null) {
                if (!create) {
                    return null;
                }
                child = new JSONObject(true);
            }
            // The child is written back because asObject builds a new object from a Map or from
            // JSON text; without this put, the edit would land in a detached copy.
            cur.put(names[i], child);
            cur = child;
        }
        return cur;
    }

    /**
     * Arrays, numbers, null, and text that is not a JSON object all give null.
     */
    private static JSONObject asObject(Object v) {
        if (v instanceof JSONObject) {
            return (JSONObject) v;
        }
        if (v instanceof Map) {
            return new JSONObject((Map<String, Object>) v);
        }
        if (v instanceof String) {
            Object parsed = parse((String) v);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        }
        return null;
    }

    private static Object copy(Object v) {
        if (v == null) {
            return null;
        }
        // A String is treated as JSON text and parsed, not wrapped; text that fails to parse gives
        // null.
        return parse(v instanceof String ? (String) v : text(v));
    }

    private static Object parse(String s) {
        try {
            return JSON.parse(s, Feature.OrderedField);
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(Object v) {
        // Repeated references are written out in full rather than as $ref markers, so the text
        // stays plain JSON.
        return JSON.toJSONString(v, SerializerFeature.DisableCircularReferenceDetect);
    }
}
