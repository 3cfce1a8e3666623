// Part of the back-end stand-in: the house screens (house tab banner; the listings themselves are in
// Home), from the state's "houseBanners".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class House {

    private House() {
    }

    private static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    static void register() {
        // Banners of the house tab, of the caller's city (the cityId header).
        Business.api("common/getHouseIndexAds", r -> {
            JSONArray banners = new JSONArray();
            for (int i = 0; i < array("houseBanners").size(); i++) {
                JSONObject banner = array("houseBanners").getJSONObject(i);
                if (banner.getString("cityId").equals(r.headers.getOrDefault("cityid", "1"))) {
                    banners.add(banner);
                }
            }
            return Business.ok(banners);
        });
    }
}
