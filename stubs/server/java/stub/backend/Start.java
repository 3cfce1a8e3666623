// Part of the back-end stand-in: what the start and main screens send besides the common config,
// the user's device and place log (user/user_log), kept per user in "userLogs", and the house
// tab's banners (common/getHouseIndexAds) of the caller's city from "houseBanners".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Start {
    private Start() {
    }

    /** The places logged for the user, oldest first. */
    public static JSONArray userLogs(String userId) {
        JSONArray logs = new JSONArray();
        for (Object log : StubServer.state().getJSONArray("userLogs")) {
            if (userId.equals(((JSONObject) log).getString("userId"))) {
                logs.add(log);
            }
        }
        return logs;
    }

    static void register() {
        Business.api("common/getHouseIndexAds", r -> {
            JSONArray banners = new JSONArray();
            for (Object banner : StubServer.state().getJSONArray("houseBanners")) {
                if (((JSONObject) banner).getString("cityId").equals(r.headers.getOrDefault("cityid", "1"))) {
                    banners.add(banner);
                }
            }
            return Business.ok(banners);
        });
        Business.api("user/user_log", r -> {
            JSONObject user = Account.caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            JSONObject log = new JSONObject(true);
            log.put("userId", user.getString("id"));
            for (String field : new String[]{"systemType", "systemEdition", "latitude", "longitude", "address"}) {
                log.put(field, r.param(field));
            }
            StubServer.state().getJSONArray("userLogs").add(log);
            return Business.ok(log);
        });
    }
}
