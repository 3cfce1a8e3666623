/*
 * Keeps a stored list of command ids, each stamped with the second it was added, in the store
 * reached through Pdu.dp under storeRoot, and prunes entries in that store. The list is a "public"
 * array inside one JSON object, and each change reads the array, edits it and writes the whole
 * object back. check creates that object when the stored value is empty; it runs in the
 * constructor and at the start of each id-list method, so reads find an array. checkPassivecmd
 * reconciles the list against "o.zjt818.train.public" and deletes private entries marked for
 * reboot.
 */
package cn.net.eldatia.zjt.utils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 指令ID存储集合，用于记录指令ID
 *
 */
public class PassiveCmdUtil {

    /**
     * The single shared instance is created lazily by getInstance with double-checked locking.
     */
    private static PassiveCmdUtil cmdUtil;

    public static PassiveCmdUtil getInstance() {
        if (cmdUtil == null) {
            synchronized (PassiveCmdUtil.class) {
                if (cmdUtil == null) {
                    cmdUtil = new PassiveCmdUtil();
                }
            }
        }
        return cmdUtil;
    }

    private PassiveCmdUtil() {
        check();
    }

    /**
     * log调试Tag
     */
    public static String TAG = "PassiveCmdUtil";

    /**
     * This is the name of the array field inside the storeRoot object, and the array's path is
     * storeRoot + "." + Key.
     */
    private String Key = "public";

    /**
     * 顶层主键
     */
    private String storeRoot = "l.zjt818.train.PassiveCmd";

    public void add(String id) {
        check();
        JSONArray jsonArray = Pdu.dp.getJsonArray(storeRoot + "." + Key);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // The time is in whole seconds, so 12345 ms becomes 12. add does not look for an existing
        // id, so duplicates can build up and lookups find only the first.
        jsonObject.put("time", System.currentTimeMillis() / 1000);
        jsonArray.add(jsonObject);
        Map<String, Object> map = new HashMap<>();
        map.put(Key, jsonArray);
        // A new object holding only the public array is written, replacing whatever else was
        // stored under storeRoot.
        Pdu.dp.set( storeRoot, new JSONObject(map));
    }

    public Long getTime(String id) {
        check();
        JSONArray jsonArray = Pdu.dp.getJsonArray(storeRoot + "." + Key);
        // If no entry has the id, 0 is returned.
        Long time = 0L;
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.getJSONObject(i).getString("id").equals(id)) {
                time = jsonArray.getJSONObject(i).getLongValue("time");
                break;
            }
        }
        return time;
    }

    private JSONArray getPublicArray() {
        return Pdu.dp.getJsonArray(storeRoot + "." + Key);
    }

    public void updataTime(String id) {
        check();
        JSONArray jsonArray = Pdu.dp.getJsonArray(storeRoot + "." + Key);
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.getJSONObject(i).getString("id").equals(id)) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                Map<String, Object> map = new HashMap<>();
                map.put(Key, jsonArray);
                // Only the first match is updated, and the store is written only when a match
                // exists.
                Pdu.dp.set( storeRoot, new JSONObject(map));
                break;
            }
        }
    }

    public void remove(String id) {
        check();
        JSONArray jsonArray = Pdu.dp.getJsonArray(storeRoot + "." + Key);
        for (int i = 0; i < jsonArray.size(); i++) {
            if (jsonArray.getJSONObject(i).getString("id").equals(id)) {
                // Only the first entry with this id is removed before the loop stops, so an id
                // added twice needs two calls.
                jsonArray.remove(i);
                Map<String, Object> map = new HashMap<>();
                map.put(Key, jsonArray);
                Pdu.dp.set(storeRoot, new JSONObject(map));
                break;
            }
        }

    }

    public void removePrivateInPdu(String type, String cat, String subcat, JSONArray jsonArray, String id) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // type "cat" matches on the cat field, "subcat" on the subcat field, and any other
            // value on id; the collected ids name the private nodes to delete.
            if (type.equals("cat")) {
                if (jsonObject.getString("cat").equals(cat)) {
                    list.add(jsonObject.getString("id"));
                }
            } else if (type.equals("subcat")) {
                if (jsonObject.getString("subcat").equals(subcat)) {
                    list.add(jsonObject.getString("id"));
                }
            } else {
                if (jsonObject.getString("id").equals(id)) {
                    list.add(jsonObject.getString("id"));
                }
            }
        }
        // Each id's node under "o.zjt818.train.private" is removed, and the result is written back
        // to "o" once for each id.
        JSONObject jsonObject = Pdu.dp.getJsonObject("o");
        for(int i =0;i<list.size();i++){
            JSONObject result = Pdu.dp.removeNode(jsonObject, "zjt818.train.private." + list.get(i));
            Pdu.dp.set( "o", result);
        }
    }

    public void checkPassivecmd(){
        JSONArray pudJsonArray = getPublicArray();
        List<String> list = new ArrayList<>();
        String pdu = Pdu.dp.get( "o.zjt818.train.public");
        String pdu_private = Pdu.dp.get( "o.zjt818.train.private");
        JSONObject json = JsonUtil.toJSONObject(pdu);
        if(json!=null){
            // The id field of each object under the public node is collected; when that node
            // yields no object, the list stays empty and every public entry is removed below.
            Set<String> jsonkey = json.keySet();
            for(String s : jsonkey){
                JSONObject jo = json.getJSONObject(s);
                list.add(jo.getString("id"));
            }
        }
        // Public-list entries whose id no longer appears among the stored public objects are
        // dropped through remove.
        for(int i =0;i<pudJsonArray.size();i++){
            JSONObject jo = pudJsonArray.getJSONObject(i);
            if(!list.contains(jo.getString("id"))){
                remove(jo.getString("id"));
            }
        }
        list.clear();
        json = JsonUtil.toJSONObject(pdu_private);
        if(json!=null){
            Set<String> jsonkey = json.keySet();
            for(String s : jsonkey){
                JSONObject jo = json.getJSONObject(s);
                // An entry without a "destroy" field is skipped here.
                if("reboot".equals(jo.getString("destroy"))){
                    list.add(jo.getString("id"));
                }
            }
        }
        JSONObject jsonObject = Pdu.dp.getJsonObject("o");
        for(int i =0;i<list.size();i++){
            JSONObject result = Pdu.dp.removeNode(jsonObject, "zjt818.train.private." + list.get(i));
            Pdu.dp.set( "o", result);
        }
    }

    public void check() {
        // An empty string from the store means the root is absent, so a new object with an empty
        // public array is stored.
        if (Pdu.dp.get(storeRoot).equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("public", new JSONArray());
            Pdu.dp.set( storeRoot, new JSONObject(map));
        }
    }
}
