// Part of the back-end stand-in: the courses, their recorded and live lessons, the video files served
// for the cache and the IM server's member and online-state queries (records under pdu.courses, the
// client's DP in the start-up part pdu.unit_parts.startup_first.courses; ownership and paid orders in the
// start-up entries p.user.virtual_goods and p.user.qualification).
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Courses {

    private Courses() {
    }

    private static JSONObject pdu() {
        return StubServer.state().getJSONObject("pdu");
    }

    /** The records: videos, groups, lives, chatrooms, look_time, browse, scores. */
    private static JSONObject records() {
        return pdu().getJSONObject("courses");
    }

    /** The client's start-up DP entries of the seed part pdu.unit_parts.startup_first.courses, as {key: value}. */
    private static JSONObject dp() {
        JSONObject dp = new JSONObject(true);
        for (Object e : pdu().getJSONObject("unit_parts").getJSONObject("startup_first").getJSONArray("courses")) {
            dp.put(((JSONObject) e).getString("k"), ((JSONObject) e).get("v"));
        }
        return dp;
    }

    private static JSONObject course(String no) {
        return no == null ? null : dp().getJSONObject("p.course." + no);
    }

    /** The courses these records hold (the DP entries p.course.<no>). */
    static List<JSONObject> courses() {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : dp().entrySet()) {
            if (e.getKey().matches("p\\.course\\.[^.]+")) {
                list.add((JSONObject) e.getValue());
            }
        }
        return list;
    }

    /** The course sold under the product number (its associated_no), or null. */
    static JSONObject sold(String product) {
        for (JSONObject course : courses()) {
            if (course.getString("associated_no").equals(product)) {
                return course;
            }
        }
        return null;
    }

    /** A paid order of the course: the user qualifies for it and may add it. */
    static void paid(String no) {
        JSONArray paid = startup("p.user.qualification").getJSONArray("course");
        if (!paid.contains(no)) {
            paid.add(no);
        }
    }

    /** A start-up DP entry's value. */
    static JSONObject startup(String key) {
        Object value = PduHomeActions.dp(key);
        if (value == null) {
            throw new IllegalStateException("no " + key + " in the start-up data");
        }
        return (JSONObject) value;
    }

    /** The user's owned courses: the start-up entry p.user.virtual_goods. */
    private static JSONArray owned() {
        return startup("p.user.virtual_goods").getJSONArray("course");
    }

    private static boolean owns(String no) {
        return owned().contains(no);
    }

    /** Free courses qualify; product courses once a paid order has put them in p.user.qualification. */
    private static boolean qualified(JSONObject course) {
        switch (course.getString("usability")) {
            case "free":
                return true;
            case "product":
                return startup("p.user.qualification").getJSONArray("course").contains(course.getString("no"));
            default:
                return false;
        }
    }

    private static JSONObject msg(String text) {
        JSONObject d = new JSONObject(true);
        d.put("msg", text);
        return d;
    }

    private static JSONObject fail(String text) {
        return PduApi.answer(false, new JSONArray(), msg(text));
    }

    private static double price(JSONObject course) {
        for (Object c : course.getJSONArray("case_list")) {
            if (((JSONObject) c).getBooleanValue("default")) {
                return ((JSONObject) c).getDoubleValue("amount");
            }
        }
        return 0;
    }

    private static List<JSONObject> videosOf(String no) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : records().getJSONObject("videos").entrySet()) {
            JSONObject video = (JSONObject) e.getValue();
            if (no.equals(video.getString("course"))) {
                video.put("id", e.getKey());
                list.add(video);
            }
        }
        return list;
    }

    private static int lookTime(String vid) {
        return records().getJSONObject("look_time").getIntValue(vid);
    }

    /** Percent watched, from the recorded look time and the video's length in seconds. */
    private static int process(JSONObject video) {
        return Math.min(100, lookTime(video.getString("id")) * 100 / Math.max(1, video.getIntValue("seconds")));
    }

    private static String videoUrl(JSONObject video) {
        return "http://cdn.example/video/" + video.getString("id") + "." + video.getString("ext");
    }

    static void register() {
        PduApi.action("user_course/screen_course", Courses::screen);
        PduApi.action("user_course/course_browse", call -> {
            String no = call.paramJson().getString("no");
            JSONObject browse = records().getJSONObject("browse");
            browse.put(no, browse.getIntValue(no) + 1);
            return PduApi.answer(course(no) != null, new JSONArray(), msg(""));
        });
        PduApi.action("user_course/see_num", call -> {
            if ("2".equals(call.paramJson().getString("type"))) {
                return Shop.seeNum(call);
            }
            String no = call.paramJson().getString("no");
            JSONObject answer = PduApi.answer(course(no) != null, new JSONArray(), null);
            JSONArray scores = records().getJSONObject("scores").getJSONArray(no);
            answer.getJSONObject("rt").put("view_num", records().getJSONObject("browse").getIntValue(no));
            if (scores != null && !scores.isEmpty()) {
                double sum = 0;
                for (Object s : scores) {
                    sum += ((Number) s).doubleValue();
                }
                answer.getJSONObject("rt").put("avg_score", String.format("%.1f", sum / scores.size()));
            }
            return answer;
        });
        PduApi.action("user_course/submit_score", call -> {
            JSONObject p = call.paramJson();
            int score = p.getIntValue("score");
            if (!owns(p.getString("no")) || score < 1 || score > 5) {
                return fail("购买添加后可以使用");
            }
            JSONObject scores = records().getJSONObject("scores");
            if (!scores.containsKey(p.getString("no"))) {
                scores.put(p.getString("no"), new JSONArray());
            }
            scores.getJSONArray(p.getString("no")).add(score);
            return PduApi.answer(true, new JSONArray(), msg("评分成功"));
        });
        PduApi.action("user_course/action_course", call -> {
            JSONObject p = call.paramJson();
            String no = p.getString("no");
            JSONArray favorites = dp().getJSONArray("p.user.favorite.course");
            if (course(no) == null) {
                return fail("课程不存在");
            }
            favorites.remove(no);
            if ("add".equals(p.getString("type"))) {
                favorites.add(no);
            }
            JSONArray entries = new JSONArray();
            entries.add(PduApi.entry("p.user.favorite.course", favorites));
            return PduApi.answer(true, entries, msg("add".equals(p.getString("type")) ? "收藏成功" : "已取消收藏"));
        });
        PduApi.action("user_course/submit_user_virtual_goods", call -> {
            JSONObject course = course(call.paramJson().getString("no"));
            if (course == null) {
                return fail("课程不存在");
            }
            if (!qualified(course)) {
                return fail("未支付");
            }
            if (!owns(course.getString("no"))) {
                owned().add(course.getString("no"));
            }
            JSONArray entries = new JSONArray();
            entries.add(PduApi.entry("p.user.virtual_goods.course", owned()));
            return PduApi.answer(true, entries, msg("添加成功"));
        });
        PduApi.action("user_course/init", call -> {
            JSONObject course = course(call.paramJson().getString("no"));
            if (course == null || !owns(course.getString("no"))) {
                return fail("购买添加后可以使用");
            }
            JSONObject d = new JSONObject(true);
            d.put("expiry", course.getString("expiry"));
            d.put("vod_cache", course.getString("download"));
            d.put("live_cache", "0");
            return PduApi.answer(true, new JSONArray(), d);
        });
        PduApi.action("user_course/get_vod_list", Courses::vodList);
        PduApi.action("user_course/get_live_list", Courses::liveList);
        // A volume's exercise record is reset from a course's or a question set's page.
        PduApi.Action reset = call -> {
            String qvid = call.paramJson().getString("qvid");
            JSONObject volumes = dp().getJSONObject("p.user.process.exercise.set.volume");
            if (!volumes.containsKey(qvid)) {
                return fail("没有做题记录");
            }
            JSONObject progress = volumes.getJSONObject(qvid);
            for (String key : progress.keySet()) {
                progress.put(key, 0);
            }
            JSONArray entries = new JSONArray();
            entries.add(PduApi.entry("p.user.process.exercise.set.volume." + qvid, progress));
            return PduApi.answer(true, entries, msg("重置成功"));
        };
        PduApi.action("user_course/reset_data", reset);
        PduApi.action("user_question_set/reset_data", reset);
        PduApi.action("user_course_vod/init", Courses::vod);
        PduApi.action("user_course_live/init", Courses::live);
        PduApi.action("download_prepare_coursevideo/init", Courses::cacheable);
        PduApi.queueAction("submit_look_time", value -> {
            JSONObject datas = value.getJSONObject("datas");
            for (String vid : datas.keySet()) {
                records().getJSONObject("look_time").put(vid, datas.getJSONObject(vid).getIntValue("times"));
            }
        });
        // The video files: placeholder bytes, as many as the video's record says.
        StubServer.route("video/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            JSONObject video = records().getJSONObject("videos").getJSONObject(name.replaceAll("\\..*$", ""));
            if (video == null) {
                return new StubServer.Response(404, "text/plain", "no video " + name);
            }
            StringBuilder bytes = new StringBuilder();
            while (bytes.length() < video.getIntValue("bytes")) {
                bytes.append(name.charAt(bytes.length() % name.length()));
            }
            return new StubServer.Response(200, "video/mp2t", bytes.toString());
        });
        // The IM server's REST queries that the live page polls for its online count.
        StubServer.route("im/group_members", r -> {
            JSONObject room = records().getJSONObject("chatrooms").getJSONObject(JSON.parseObject(body(r)).getString("GroupId"));
            JSONArray members = new JSONArray();
            for (String account : room == null ? new ArrayList<String>() : room.keySet()) {
                JSONObject member = new JSONObject();
                member.put("Member_Account", account);
                members.add(member);
            }
            JSONObject answer = new JSONObject();
            answer.put("MemberList", members);
            // Tencent IM's REST answers also carry ActionStatus, ErrorCode and ErrorInfo. This one
            // holds only MemberList, and a group with no chatroom record gives an empty list.
            return new StubServer.Response(200, "application/json", answer.toJSONString());
        });
        StubServer.route("im/query_state", r -> {
            JSONArray results = new JSONArray();
            for (Object account : JSON.parseObject(body(r)).getJSONArray("To_Account")) {
                String state = "Offline";
                for (Object room : records().getJSONObject("chatrooms").values()) {
                    if ("Online".equals(((JSONObject) room).getString((String) account))) {
                        state = "Online";
                    }
                }
                JSONObject result = new JSONObject();
                result.put("To_Account", account);
                result.put("State", state);
                results.add(result);
            }
            JSONObject answer = new JSONObject();
            answer.put("QueryResult", results);
            return new StubServer.Response(200, "application/json", answer.toJSONString());
        });
    }

    private static String body(StubServer.Request r) {
        return new String(r.body, StandardCharsets.UTF_8);
    }

    /** The subject's courses in rt.data, keyed by number, in the order the sort asks for. */
    private static JSONObject screen(PduApi.Call call) {
        JSONObject p = call.paramJson();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject course : courses()) {
            if (course.getJSONArray("subject_key").contains(p.getString("subject"))) {
                list.add(course);
            }
        }
        Comparator<JSONObject> order;
        if (p.containsKey("learn")) {
            order = Comparator.comparingInt(c -> c.getIntValue("learn"));
            order = "desc".equals(p.getString("learn")) ? order.reversed() : order;
        } else if (p.containsKey("price")) {
            order = Comparator.comparingDouble(Courses::price);
            order = "desc".equals(p.getString("price")) ? order.reversed() : order;
        } else if (p.containsKey("is_hot")) {
            order = Comparator.comparingInt((JSONObject c) -> records().getJSONObject("browse").getIntValue(c.getString("no"))
                    + c.getIntValue("view_number")).reversed();
        } else {
            order = Comparator.comparing((JSONObject c) -> c.getString("created")).reversed();
        }
        list.sort(order);
        JSONObject data = new JSONObject(true);
        for (JSONObject course : list) {
            data.put(course.getString("no"), course);
        }
        JSONObject answer = PduApi.answer(true, new JSONArray(), null);
        answer.getJSONObject("rt").put("data", data);
        return answer;
    }

    /** The course's course (by its source number). */
    private static JSONObject bySource(String sourceNo) {
        for (JSONObject course : courses()) {
            if (course.getString("source_no").equals(sourceNo)) {
                return course;
            }
        }
        return null;
    }

    /** Chapters (type 2) with their videos, and the videos outside a chapter (type 1). */
    private static JSONObject vodList(PduApi.Call call) {
        JSONObject course = bySource(call.paramJson().getString("no"));
        if (course == null) {
            return fail("课程不存在");
        }
        JSONArray data = new JSONArray();
        for (Object g : records().getJSONObject("groups").getJSONArray(course.getString("no"))) {
            JSONObject group = (JSONObject) g;
            JSONObject chapter = new JSONObject(true);
            chapter.put("id", group.getIntValue("id"));
            chapter.put("name", group.getString("title"));
            chapter.put("type", 2);
            JSONArray child = new JSONArray();
            for (JSONObject video : videosOf(course.getString("no"))) {
                if (video.getIntValue("group") == group.getIntValue("id") && !video.getBooleanValue("replay")) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", video.getIntValue("id"));
                    item.put("name", video.getString("title"));
                    item.put("time", video.getString("time"));
                    item.put("is_free", video.getString("is_free"));
                    item.put("process", process(video));
                    item.put("type", 1);
                    child.add(item);
                }
            }
            chapter.put("child", child);
            chapter.put("number", child.size());
            chapter.put("number_text", "共" + child.size() + "节");
            data.add(chapter);
        }
        JSONObject d = new JSONObject(true);
        d.put("is_cache", course.getString("download"));
        d.put("vod_data", data);
        return PduApi.answer(true, new JSONArray(), d);
    }

    private static JSONObject liveList(PduApi.Call call) {
        JSONObject course = bySource(call.paramJson().getString("no"));
        if (course == null) {
            return fail("课程不存在");
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Object> e : records().getJSONObject("lives").entrySet()) {
            JSONObject live = (JSONObject) e.getValue();
            if (course.getString("no").equals(live.getString("course"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", live.containsKey("replay") ? live.getString("replay") : e.getKey());
                item.put("title", live.getString("title"));
                item.put("time", live.getString("time"));
                item.put("live_status", live.getIntValue("live_status"));
                item.put("is_free", "0");
                JSONObject replay = records().getJSONObject("videos").getJSONObject(live.getString("replay"));
                if (replay != null) {
                    replay.put("id", live.getString("replay"));
                    item.put("vod_time", replay.getString("time"));
                    item.put("vod_lastaction", process(replay));
                }
                data.add(item);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("is_cache", "0");
        d.put("live_data", data);
        return PduApi.answer(true, new JSONArray(), d);
    }

    /** A recorded lesson: free ones for everyone, the others for the course's owner. */
    private static JSONObject vod(PduApi.Call call) {
        String id = call.paramJson().getString("id");
        JSONObject video = id == null ? null : records().getJSONObject("videos").getJSONObject(id);
        if (video == null) {
            return fail("视频不存在");
        }
        JSONObject course = course(video.getString("course"));
        if (!"1".equals(video.getString("is_free")) && !owns(course.getString("no"))) {
            return fail("购买添加后可以使用");
        }
        String vid = video.getString("id");
        JSONObject v = new JSONObject(true);
        v.put("download", course.getString("download"));
        v.put("times", video.getString("time"));
        v.put("number", videosOf(course.getString("no")).size());
        v.put("look_time", lookTime(vid));
        v.put("c_no", course.getString("no"));
        v.put("name", video.getString("title"));
        v.put("url", videoUrl(video));
        v.put("sd_url", "");
        JSONArray items = new JSONArray();
        for (JSONObject other : videosOf(course.getString("no"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", other.getString("id"));
            item.put("name", other.getString("title"));
            item.put("time", other.getString("time"));
            item.put("is_free", other.getString("is_free"));
            item.put("process", process(other));
            item.put("type", 1);
            JSONObject itemVideo = new JSONObject(true);
            itemVideo.put("name", other.getString("title"));
            itemVideo.put("url", videoUrl(other));
            itemVideo.put("look_time", lookTime(other.getString("id")));
            item.put("video", itemVideo);
            items.add(item);
        }
        JSONObject list = new JSONObject(true);
        list.put("data", items);
        list.put("name", "目录");
        list.put("type", "list");
        JSONObject data = new JSONObject(true);
        data.put("video", v);
        data.put("list", list);
        data.put("label", new JSONArray());
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return PduApi.answer(true, new JSONArray(), d);
    }

    /** A live class that is on now, for the course's owner, with its chat room. */
    private static JSONObject live(PduApi.Call call) {
        JSONObject live = records().getJSONObject("lives").getJSONObject(call.paramJson().getString("id"));
        if (live == null) {
            return fail("直播不存在");
        }
        if (!owns(live.getString("course"))) {
            return fail("购买添加后可以使用");
        }
        if (live.getIntValue("live_status") != 1) {
            return fail("直播未开始");
        }
        JSONObject info = new JSONObject(true);
        info.put("name", live.getString("title"));
        info.put("url", live.getString("url"));
        info.put("c_no", live.getString("course"));
        JSONObject room = new JSONObject(true);
        room.put("live_platform", live.getString("live_platform"));
        room.put("chatroom_code", live.getString("chatroom"));
        // A real Tencent IM UserSig is a signature made with the app's secret key and checked by
        // the IM server; this one is only the chatroom code with a prefix.
        room.put("usersig", "sig-" + live.getString("chatroom"));
        room.put("number_url", "http://service.example/im/group_members");
        room.put("number_url_one", "http://service.example/im/group_members");
        room.put("number_url_two", "http://service.example/im/query_state");
        room.put("number_post", "");
        room.put("number_post_one", "{\"GroupId\":\"" + live.getString("chatroom") + "\"}");
        room.put("post_time", 1);
        JSONObject chat = new JSONObject(true);
        chat.put("name", "互动");
        chat.put("type", "chatroom");
        chat.put("data", room);
        JSONArray labels = new JSONArray();
        labels.add(chat);
        JSONObject data = new JSONObject(true);
        data.put("live", info);
        data.put("label", labels);
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return PduApi.answer(true, new JSONArray(), d);
    }

    /** The course's videos that its owner may cache, with their chapters. */
    private static JSONObject cacheable(PduApi.Call call) {
        JSONObject course = course(call.paramJson().getString("no"));
        if (course == null || !owns(course.getString("no")) || !"1".equals(course.getString("download"))) {
            return fail("该课程不能缓存");
        }
        JSONArray videos = new JSONArray();
        for (JSONObject video : videosOf(course.getString("no"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", video.getString("id"));
            item.put("title", video.getString("title"));
            item.put("time", video.getString("time"));
            item.put("size", (video.getIntValue("bytes") + 1023) / 1024);
            item.put("group", video.getIntValue("group"));
            item.put("url", videoUrl(video));
            item.put("ext", video.getString("ext"));
            videos.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("groups", records().getJSONObject("groups").getJSONArray(course.getString("no")));
        d.put("videos", videos);
        return PduApi.answer(true, new JSONArray(), d);
    }
}
