// Part of the back-end stand-in: the vote API (the vote host's //member/app/ paths): the agreement,
// notices, activities in their phases (by their times), options with their review state, votes with
// daily chances, gifts paid from the user's balance, rankings and sign-up, from the "vote" state.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class Vote {

    private Vote() {
    }

    private static JSONObject vote() {
        return StubServer.state().getJSONObject("vote");
    }

    private static JSONObject find(String list, String id) {
        for (Object o : vote().getJSONArray(list)) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 1 running, 2 ended, 3 signing up (not started yet). */
    private static String phase(JSONObject activity) {
        long now = System.currentTimeMillis() / 1000;
        if (now < activity.getLongValue("start_time")) {
            return "3";
        }
        return now < activity.getLongValue("end_time") ? "1" : "2";
    }

    /** The activity as the app reads it; is_admin tells whether the caller manages it. */
    private static JSONObject shown(JSONObject activity, JSONObject caller) {
        JSONObject data = (JSONObject) activity.clone();
        data.remove("admins");
        data.remove("levels");
        data.put("is_admin", caller != null && activity.getJSONArray("admins").contains(caller.getString("id")) ? "1" : "0");
        return data;
    }

    /** The approved options of the activity, most votes first. */
    private static List<JSONObject> ranked(String aid) {
        List<JSONObject> options = new ArrayList<>();
        for (Object o : vote().getJSONArray("options")) {
            JSONObject option = (JSONObject) o;
            if (aid.equals(option.getString("aid")) && "1".equals(option.getString("status"))) {
                options.add(option);
            }
        }
        options.sort((a, b) -> Integer.compare(b.getIntValue("show_num"), a.getIntValue("show_num")));
        return options;
    }

    private static String nickname(JSONObject option) {
        JSONObject user = Account.user("id", option.getString("uid"));
        return user == null ? option.getString("name") : user.getString("nickname");
    }

    private static JSONObject page(List<?> all, StubServer.Request r) {
        int size = Math.max(1, Integer.parseInt(r.param("pageSize").isEmpty() ? "10" : r.param("pageSize")));
        int page = Math.max(1, Integer.parseInt(r.param("page").isEmpty() ? "1" : r.param("page")));
        JSONObject result = new JSONObject(true);
        result.put("data", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        result.put("pagenum", String.valueOf(page));
        result.put("sumnum", all.size());
        result.put("sumpage", (all.size() + size - 1) / size);
        return result;
    }

    /** The caller when the request is theirs (token and memberId agree), else null. */
    private static JSONObject member(StubServer.Request r) {
        JSONObject caller = Account.caller(r);
        return caller != null && caller.getString("id").equals(r.param("memberId")) ? caller : null;
    }

    private static JSONObject entry(String uid, String aid) {
        for (Object o : vote().getJSONArray("options")) {
            JSONObject option = (JSONObject) o;
            if (uid.equals(option.getString("uid")) && aid.equals(option.getString("aid"))) {
                return option;
            }
        }
        return null;
    }

    private static StubServer.Response saveEntry(StubServer.Request r, JSONObject entry) {
        for (String field : new String[]{"title", "desc", "name", "mobile", "value", "icon"}) {
            if (r.param(field).trim().isEmpty()) {
                return Business.fail(400, "请填写完整的报名信息");
            }
        }
        if (!r.param("mobile").matches("1\\d{10}")) {
            return Business.fail(400, "手机号格式不正确");
        }
        for (String field : new String[]{"title", "desc", "name", "mobile", "value", "icon"}) {
            entry.put(field, r.param(field));
        }
        entry.put("status", "0");
        entry.put("feedback", "");
        JSONArray ids = new JSONArray();
        ids.add(entry.getString("id"));
        return Business.ok(ids);
    }

    static void register() {
        Business.api("vote/getVoteAgreement", r -> Business.ok(vote().get("agreement")));
        Business.api("Vote/getNoticeList", r -> {
            JSONArray notices = new JSONArray();
            for (Object o : vote().getJSONArray("notices")) {
                if (r.param("active_id").equals(((JSONObject) o).getString("active_id"))) {
                    notices.add(o);
                }
            }
            return Business.ok(notices);
        });
        Business.api("vote/getActivityList", r -> {
            JSONObject caller = Account.caller(r);
            List<JSONObject> list = new ArrayList<>();
            for (Object o : vote().getJSONArray("activities")) {
                if (phase((JSONObject) o).equals(r.param("type"))) {
                    list.add(shown((JSONObject) o, caller));
                }
            }
            return Business.ok(page(list, r));
        });
        Business.api("vote/getActivityOne", r -> {
            JSONObject activity = find("activities", r.param("id"));
            return activity == null ? Business.fail(404, "活动不存在") : Business.ok(shown(activity, Account.caller(r)));
        });
        Business.api("vote/getActivityShow", r -> {
            JSONObject activity = find("activities", r.param("aid"));
            if (activity == null) {
                return Business.fail(404, "活动不存在");
            }
            List<JSONObject> options = ranked(r.param("aid"));
            int sum = 0;
            JSONArray top3 = new JSONArray();
            for (JSONObject option : options) {
                sum += option.getIntValue("show_num");
                if (top3.size() < 3) {
                    JSONObject top = new JSONObject(true);
                    top.put("icon", option.getString("icon"));
                    top.put("integral", option.getString("show_num"));
                    top.put("nickname", nickname(option));
                    top3.add(top);
                }
            }
            JSONObject show = new JSONObject(true);
            show.put("sum_integral", String.valueOf(sum));
            show.put("surplus_time", Math.max(0, activity.getLongValue("end_time") - System.currentTimeMillis() / 1000));
            show.put("top3", top3);
            return Business.ok(show);
        });
        // type 1: the running ranking, for the activity's admins; type 2: the result once ended.
        Business.api("Vote/activityStat", r -> {
            JSONObject activity = find("activities", r.param("aid"));
            if (activity == null) {
                return Business.fail(404, "活动不存在");
            }
            JSONObject caller = Account.caller(r);
            if ("1".equals(r.param("type")) && (caller == null || !activity.getJSONArray("admins").contains(caller.getString("id")))) {
                return Business.fail(403, "没有权限");
            }
            if ("2".equals(r.param("type")) && !"2".equals(phase(activity))) {
                return Business.ok(new JSONArray());
            }
            List<JSONObject> options = ranked(r.param("aid"));
            JSONArray levels = new JSONArray();
            int next = 0;
            for (Object o : activity.getJSONArray("levels")) {
                JSONObject level = (JSONObject) o;
                JSONArray arr = new JSONArray();
                for (int i = 0; i < level.getIntValue("count") && next < options.size(); i++, next++) {
                    JSONObject option = options.get(next);
                    JSONObject row = new JSONObject(true);
                    row.put("aid", option.getString("aid"));
                    row.put("oid", option.getString("id"));
                    row.put("name", option.getString("title"));
                    row.put("nickname", nickname(option));
                    row.put("num", option.getString("show_num"));
                    arr.add(row);
                }
                JSONObject shown = new JSONObject(true);
                shown.put("level_name", level.getString("level_name"));
                shown.put("arr", arr);
                levels.add(shown);
            }
            return Business.ok(levels);
        });
        Business.api("vote/getOptionList", r -> {
            List<JSONObject> options = ranked(r.param("aid"));
            if (!r.param("title").isEmpty()) {
                options.removeIf(option -> !option.getString("title").contains(r.param("title")));
            }
            return Business.ok(page(options, r));
        });
        Business.api("vote/getOptionOne", r -> {
            JSONObject option = find("options", r.param("id"));
            if (option == null) {
                return Business.fail(404, "选手不存在");
            }
            JSONObject shown = (JSONObject) option.clone();
            shown.put("ranking", ranked(option.getString("aid")).indexOf(option) + 1);
            return Business.ok(shown);
        });
        // Each member has the activity's daily_votes votes a day.
        Business.api("vote/clickOption", r -> {
            JSONObject caller = member(r);
            if (caller == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject option = find("options", r.param("oid"));
            if (option == null || !"1".equals(option.getString("status"))) {
                return Business.fail(404, "选手不存在");
            }
            JSONObject activity = find("activities", option.getString("aid"));
            if (!"1".equals(phase(activity))) {
                return Business.fail(400, "活动不在投票时间内");
            }
            String today = LocalDate.now().toString();
            int used = 0;
            for (Object o : vote().getJSONArray("votes")) {
                JSONObject v = (JSONObject) o;
                if (caller.getString("id").equals(v.getString("uid")) && activity.getString("id").equals(v.getString("aid"))
                        && today.equals(v.getString("day"))) {
                    used++;
                }
            }
            int surplus = activity.getIntValue("daily_votes") - used;
            if (surplus <= 0) {
                return Business.fail(400, "今日投票次数已用完");
            }
            JSONObject v = new JSONObject(true);
            v.put("uid", caller.getString("id"));
            v.put("aid", activity.getString("id"));
            v.put("oid", option.getString("id"));
            v.put("day", today);
            vote().getJSONArray("votes").add(v);
            option.put("show_num", String.valueOf(option.getIntValue("show_num") + 1));
            JSONObject result = new JSONObject(true);
            result.put("surplus", surplus - 1);
            return Business.ok(result);
        });
        Business.api("Gift/getGiftlist", r -> {
            JSONObject activity = find("activities", r.param("active_id"));
            return Business.ok(activity == null || !"1".equals(activity.getString("is_gift")) ? new JSONArray() : vote().get("gifts"));
        });
        // A gift of num pieces costs price × num from the balance and counts effect × num votes.
        Business.api("vote/clickGiftOption", r -> {
            JSONObject caller = member(r);
            if (caller == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject option = find("options", r.param("oid"));
            JSONObject gift = find("gifts", r.param("gid"));
            if (option == null || gift == null) {
                return Business.fail(404, "选手或礼物不存在");
            }
            if (!"1".equals(phase(find("activities", option.getString("aid"))))) {
                return Business.fail(400, "活动不在投票时间内");
            }
            int num = r.param("num").matches("\\d{1,4}") ? Integer.parseInt(r.param("num")) : 0;
            if (num <= 0) {
                return Business.fail(400, "请选择数量");
            }
            BigDecimal cost = new BigDecimal(gift.getString("price")).multiply(BigDecimal.valueOf(num));
            BigDecimal balance = new BigDecimal(caller.getString("balance"));
            if (balance.compareTo(cost) < 0) {
                return Business.fail(400, "账户余额不足");
            }
            caller.put("balance", balance.subtract(cost).setScale(2).toPlainString());
            int votes = gift.getIntValue("effect") * num;
            option.put("show_num", String.valueOf(option.getIntValue("show_num") + votes));
            JSONObject result = new JSONObject(true);
            result.put("integral", String.valueOf(votes));
            return Business.ok(result);
        });
        Business.api("vote/getUserOption", r -> {
            JSONObject caller = member(r);
            if (caller == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject entry = entry(caller.getString("id"), r.param("aid"));
            return entry == null ? Business.fail(404, "暂无报名") : Business.ok(entry);
        });
        // Sign-up only while the activity has not started; a new or edited entry waits for review.
        Business.api("vote/addOption", r -> {
            JSONObject caller = member(r);
            if (caller == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject activity = find("activities", r.param("aid"));
            if (activity == null || !"3".equals(phase(activity))) {
                return Business.fail(400, "不在报名时间内");
            }
            if (entry(caller.getString("id"), r.param("aid")) != null) {
                return Business.fail(400, "您已报名");
            }
            JSONObject entry = new JSONObject(true);
            entry.put("id", String.valueOf(100 + vote().getJSONArray("options").size() + 1));
            entry.put("aid", r.param("aid"));
            entry.put("uid", caller.getString("id"));
            entry.put("cid", "");
            entry.put("c_name", "");
            entry.put("show_num", "0");
            StubServer.Response response = saveEntry(r, entry);
            if (entry.containsKey("status")) {
                vote().getJSONArray("options").add(entry);
            }
            return response;
        });
        Business.api("vote/editUserOption", r -> {
            JSONObject caller = member(r);
            if (caller == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject entry = entry(caller.getString("id"), r.param("aid"));
            if (entry == null) {
                return Business.fail(404, "暂无报名");
            }
            if ("1".equals(entry.getString("status"))) {
                return Business.fail(400, "审核通过后不能修改");
            }
            return saveEntry(r, entry);
        });
    }
}
