/*
 * Keeps the download records as a JSON array at the path "l.download.video", read and written
 * through Pdu.dp. A record carries an id, a folder, a courseNo and a cache state, where 0 means
 * initial, 1 means downloading and 2 means finished. The class is a lazily created singleton, and
 * each method first calls check so that the node exists. The methods that change the list read the
 * whole array, edit it in memory and write it all back.
 */
package cn.net.eldatia.zjt.units.download_my.util;

import android.util.Log;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.zjt.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.zjt.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheVideoUtil {


    /**
     * Overwritten with the "l" node on each read; every caller of the shared instance uses the
     * same field.
     */
    private JSONObject lJsonObj;
    private static CacheVideoUtil cacheVideo;
    /**
     * The methods below that hardcode "download.video" or "l.download" rely on this same prefix.
     */
    private String CacheVideoEue = "l." + "download";


    public static String TAG = "CacheVideoUtil";

    private CacheVideoUtil() {
        check();

    }

    /**
     * Double-checked locking, so only the first calls take the class lock.
     */
    public static CacheVideoUtil getInstance() {
        if (cacheVideo == null) {
            synchronized (CacheVideoUtil.class) {
                if (cacheVideo == null) {
                    cacheVideo = new CacheVideoUtil();
                }
            }
        }
        return cacheVideo;
    }


    /**
     * 添加正在缓存视频
     */
    public void addCacheingVideo(DownLoadingBean downLoadingBean) {
        check();
        JSONArray videoJsonArr = Pdu.dp.getJsonArray(CacheVideoEue + ".video");

        // Any existing record with the same id clears the flag, so a duplicate is never added; the
        // loop keeps scanning after a match.
        boolean flag = true;
        for (int i = 0; i < videoJsonArr.size(); i++) {
            if (videoJsonArr.getJSONObject(i).getString("id").equals(downLoadingBean.id)) {
                flag = false;
            }
        }

        if (flag) {
            videoJsonArr.add(downLoadingBean);

            Map<String, Object> map = new HashMap<>();
            map.put("video", videoJsonArr);
            // Replaces the whole "l.download" node with an object whose only key is "video".
            Pdu.dp.set(CacheVideoEue, new JSONObject(map));

        }
    }


    /**
     * 更新视频的缓存状态
     */
    public void videoCached(String videoName, int type) {

        check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        String subLJsonStr = JsonUtil.getJsonData(lJsonObj, "download" + ".video");
        JSONArray videoArray = JsonUtil.toJSONArray(subLJsonStr);

        if (videoArray != null) {
            for (int i = 0; i < videoArray.size(); i++) {
                if (videoArray.getJSONObject(i).getString("id").equals(videoName)) {
                    videoArray.getJSONObject(i).put("cache", type);
                    break;
                }
            }
        }

        // Stores the array as a JSON string at the video path.
        Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());

        String jsonStr = Pdu.dp.get(CacheVideoEue + ".video");
        Log.e(TAG, "videoCached: " + jsonStr);


    }


    /**
     * 删除视频
     */
    public void deleteVideo(String videoName) {

        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String subLJsonStr = JsonUtil.getJsonData(lJsonObj, "download" + ".video");
        JSONArray videoArray = JsonUtil.toJSONArray(subLJsonStr);
        for (int i = 0; i < videoArray.size(); i++) {
            if (videoArray.getJSONObject(i).getString("id").equals(videoName)) {
                videoArray.remove(i);
                break;
            }
        }

        Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());


    }

    /**
     * 通过CourseNo 删除已缓存好的视频
     */
    public void deleteVideoByCourseNo(String courseNo) {


        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String subLJsonStr = JsonUtil.getJsonData(lJsonObj, "download" + ".video");
        JSONArray videoArray = JsonUtil.toJSONArray(subLJsonStr);

        List<String> indexList = new ArrayList<>();
        for (int i = 0; i < videoArray.size(); i++) {
            if (videoArray.getJSONObject(i).getString("courseNo").equals(courseNo)&&videoArray.getJSONObject(i).getIntValue("cache")==2) {
               indexList.add(i+"");
            }
        }

        Log.e(TAG, "deleteVideoByCourseNo: "+"我要删除"+indexList.size());
        Log.e(TAG, "deleteVideoByCourseNo: "+"删除之前"+videoArray.size());

        // 从后往前删除，保证前面的下标不变
        for (int i = indexList.size(); i >0 ; i--) {
            String s = indexList.get(i - 1);
            videoArray.remove(Integer.parseInt(s));
        }
        Log.e(TAG, "deleteVideoByCourseNo: "+"删除之后"+videoArray.size());

        Pdu.dp.set(CacheVideoEue + ".video", videoArray.toJSONString());


    }

    /**
     * 检查视频缓存状态
     *
     * cache 0 初始值 1 正在缓存 2 缓存好了
     */
    public int checkVideoCache(String videoName) {
        check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        String subLJsonStr = JsonUtil.getJsonData(lJsonObj, "download" + ".video");
        JSONArray videoArray = JsonUtil.toJSONArray(subLJsonStr);
        int cache = 0;
        for (int i = 0; i < videoArray.size(); i++) {
            if (videoArray.getJSONObject(i).getString("folder").equals(videoName)) {
                cache = videoArray.getJSONObject(i).getIntValue("cache");
                break;
            }
        }
        return cache;
    }


    /**
     * 获取指定缓存状态的视频
     */
    public JSONArray getVideoStatus(int cache) {
        JSONArray jsonArray = new JSONArray();

        check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        String subLJsonStr = JsonUtil.getJsonData(lJsonObj, "download" + ".video");
        JSONArray videoArray = JsonUtil.toJSONArray(subLJsonStr);


        for (int i = 0; i < videoArray.size(); i++) {
            if (videoArray.getJSONObject(i).getIntValue("cache") == cache) {
                jsonArray.add(videoArray.getJSONObject(i));
            }
        }

        return jsonArray;
    }

    /**
     * 通过id 获取那一个视频的缓存信息
     */
    public JSONObject getVideoById(String id) {


        check();

        JSONArray videoArray = Pdu.dp.getJsonArray("l.download.video");
        for (int i = 0; i < videoArray.size(); i++) {
            if (videoArray.getJSONObject(i).getString("id").equals(id)) {
                return videoArray.getJSONObject(i);
            }
        }

        return null;
    }


    /**
     * 确保下载数据节点存在
     */
    public void check() {

        String downloadJsonStr = Pdu.dp.get("l.download");
        if (downloadJsonStr == null || downloadJsonStr.equals("")) {
            Map map = new HashMap();
            map.put("video", new JSONArray());
            Pdu.dp.set(CacheVideoEue, new JSONObject(map));
        } else {
            if (Pdu.dp.get("l.download.video").equals("")) {
                Map map = new HashMap();
                map.put("video", new JSONArray());
                Pdu.dp.set(CacheVideoEue, new JSONObject(map));
            }
        }
    }


}
