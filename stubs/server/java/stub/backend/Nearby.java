// Part of the back-end stand-in: the nearby screens (top categories, service categories, banners and
// services, publish categories, information detail and publishing, reward choices, the area tree),
// from the state's "nearTopCategories", "nearServiceCategories", "nearbyAds", "nearServices",
// "nearPublishCategories", "nearInfos", "nearRewards" and "locations". The information lists are
// Home's near/nearPublishList, ordered here.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

final class Nearby {

    private Nearby() {
    }

    static JSONObject info(String id) {
        for (int i = 0; i < Home.array("nearInfos").size(); i++) {
            if (Home.array("nearInfos").getJSONObject(i).getString("id").equals(id)) {
                return Home.array("nearInfos").getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject publishCategory(String id) {
        for (int i = 0; i < Home.array("nearPublishCategories").size(); i++) {
            if (Home.array("nearPublishCategories").getJSONObject(i).getString("id").equals(id)) {
                return Home.array("nearPublishCategories").getJSONObject(i);
            }
        }
        return null;
    }

    /** All information, top items first, then by order: 1 newest, 2 nearest, 3 most viewed. */
    static JSONArray ordered(StubServer.Request r) {
        List<JSONObject> infos = Home.array("nearInfos").toJavaList(JSONObject.class);
        Comparator<JSONObject> order;
        switch (r.param("order")) {
            case "2":
                order = Comparator.comparing(n -> Home.km(n, r), Comparator.nullsLast(Comparator.naturalOrder()));
                break;
            case "3":
                order = Comparator.comparing((JSONObject n) -> n.getIntValue("viewNum")).reversed();
                break;
            default:
                order = Comparator.comparing((JSONObject n) -> n.getString("createAt")).reversed();
        }
        infos.sort(Comparator.comparing((JSONObject n) -> n.getIntValue("is_top")).reversed().thenComparing(order));
        JSONArray answer = new JSONArray();
        answer.addAll(infos);
        return answer;
    }

    private static boolean blank(String value) {
        return value.trim().isEmpty();
    }

    static void register() {
        Business.api("near/topCategory", r -> Business.ok(Home.array("nearTopCategories")));
        Business.api("near/nearCategory", r -> Business.ok(Home.array("nearServiceCategories")));
        Business.api("common/getNearbyIndexAds", r -> Business.ok(Home.array("nearbyAds")));
        // Category "0" (the "全部" tab) or none: every service.
        Business.api("near/nearServiceList", r -> {
            String category = "0".equals(r.param("categoryId")) ? "" : r.param("categoryId");
            return Business.ok(Home.list(Home.page(Home.array("nearServices"), r, s -> Home.matches(category, s.getString("categoryId")))));
        });
        Business.api("near/nearPublishCategory", r -> Business.ok(Home.array("nearPublishCategories")));
        // Reading a piece counts a view.
        Business.api("near/nearPublishInfo", r -> {
            JSONObject info = info(r.param("id"));
            if (info == null) {
                return Business.fail(404, "信息不存在");
            }
            info.put("viewNum", String.valueOf(info.getIntValue("viewNum") + 1));
            JSONObject shown = new JSONObject(true);
            for (String key : new String[]{"id", "title", "portrait", "nickname", "viewNum", "createAt", "address", "param", "mobile"}) {
                shown.put(key, info.get(key));
            }
            shown.put("isTop", info.getString("is_top"));
            shown.put("content", info.get("body"));
            shown.put("latitude", info.getString("lat"));
            shown.put("longitude", info.getString("lng"));
            shown.put("category_id", info.getString("categoryId"));
            JSONObject category = publishCategory(info.getString("categoryId"));
            shown.put("category", category == null ? "" : category.getString("name"));
            JSONObject user = Account.caller(r);
            JSONObject collect = new JSONObject(true);
            collect.put("userId", user == null ? "" : user.getString("id"));
            collect.put("publishId", r.param("id"));
            JSONObject detail = new JSONObject(true);
            detail.put("info", shown);
            JSONObject share = (JSONObject) StubServer.state().getJSONObject("systemConfig").getJSONObject("shareConfig").clone();
            share.put("title", info.getString("title"));
            share.put("url", "http://share.example/share/near/" + r.param("id"));
            detail.put("share_info", share);
            detail.put("isCollect", Home.array("collects").contains(collect));
            detail.put("isPraise", user != null && Home.praised(user, r.param("id")));
            detail.put("praise_num", Home.praiseCount(r.param("id")));
            return Business.ok(detail);
        });
        // A new piece (no id) or an edit of the caller's own; param and content are JSON lists.
        Business.api("near/postPublish", r -> {
            JSONObject user = Account.caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            if (publishCategory(r.param("categoryId")) == null) {
                return Business.fail(400, "请选择分类");
            }
            if (blank(r.param("title"))) {
                return Business.fail(400, "请填写标题");
            }
            JSONArray param;
            JSONArray body;
            try {
                param = JSON.parseArray(r.param("param").isEmpty() ? "[]" : r.param("param"));
                body = JSON.parseArray(r.param("content"));
            } catch (JSONException e) {
                return Business.fail(400, "内容格式有误");
            }
            if (body == null || body.isEmpty()) {
                return Business.fail(400, "请填写详情");
            }
            JSONObject info;
            if (r.param("id").isEmpty()) {
                info = new JSONObject(true);
                info.put("id", "n" + (Home.array("nearInfos").size() + 1));
                info.put("userId", user.getString("id"));
                info.put("is_top", "0");
                info.put("viewNum", "0");
                info.put("createAt", LocalDate.now().toString());
                Home.array("nearInfos").add(info);
            } else {
                info = info(r.param("id"));
                if (info == null || !user.getString("id").equals(info.getString("userId"))) {
                    return Business.fail(403, "不能编辑该信息");
                }
            }
            info.put("categoryId", r.param("categoryId"));
            info.put("title", r.param("title").trim());
            info.put("param", param);
            info.put("body", body);
            info.put("content", body.getJSONObject(0).getString("text"));
            info.put("portrait", user.getString("portrait"));
            info.put("nickname", user.getString("nickname"));
            info.put("mobile", user.getString("mobile"));
            info.put("address", r.param("address"));
            if (!r.param("latitude").isEmpty() && !r.param("longitude").isEmpty()) {
                info.put("lat", Double.parseDouble(r.param("latitude")));
                info.put("lng", Double.parseDouble(r.param("longitude")));
            }
            // A reward is recorded unpaid; only a test's own call may mark it paid.
            if (!r.param("reward_amount").isEmpty()) {
                JSONObject reward = new JSONObject(true);
                for (String key : new String[]{"reward_amount", "reward_num", "max_share", "max_share_person"}) {
                    reward.put(key, r.param(key));
                }
                reward.put("paid", false);
                info.put("reward", reward);
            }
            return Business.ok(null);
        });
        Business.api("near/rewardPublish", r -> Business.ok(Home.array("nearRewards")));
        // The areas under pid ("0": the provinces).
        Business.api("common/getLocationList", r -> {
            JSONArray areas = new JSONArray();
            for (int i = 0; i < Home.array("locations").size(); i++) {
                JSONObject area = Home.array("locations").getJSONObject(i);
                if (area.getString("pid").equals(r.param("pid"))) {
                    areas.add(area);
                }
            }
            return Business.ok(areas);
        });
    }
}
