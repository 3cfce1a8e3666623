// Part of the back-end stand-in: the house screens (house tab banner; the filters and order of Home's
// house listings), from the state's "houseBanners" and "houses".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class House {

    private House() {
    }

    private static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    /** Whether value lies in the range "min-max" (either end may be left out); an empty range passes. */
    private static boolean inRange(String range, String value) {
        if (range.isEmpty()) {
            return true;
        }
        if (value == null || value.isEmpty()) {
            return false;
        }
        String[] ends = (range + " ").split("-");
        double v = Double.parseDouble(value);
        return (ends[0].trim().isEmpty() || v >= Double.parseDouble(ends[0].trim()))
                && (ends.length < 2 || ends[1].trim().isEmpty() || v < Double.parseDouble(ends[1].trim()));
    }

    /** An area level filter: empty or "0" (any) passes. */
    private static boolean level(String filter, String value) {
        return filter.isEmpty() || filter.equals("0") || filter.equals(value);
    }

    /** The list filters of house/getSourceList: area levels, rooms, floor area, price or rent. */
    static boolean filters(JSONObject house, StubServer.Request r) {
        return level(r.param("level1"), house.getString("level1")) && level(r.param("level2"), house.getString("level2"))
                && (r.param("rooms").isEmpty() || r.param("rooms").equals(house.getString("roomCount")))
                && inRange(r.param("area_range"), house.getString("area"))
                && inRange(r.param("price_range"), house.getString("price"))
                && inRange(r.param("rent_range"), house.getString("rent"));
    }

    private static double number(String value) {
        return value == null || value.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(value);
    }

    /** The houses in the list's order: "2" lowest price (or rent) first, "3" nearest first, else newest first. */
    static JSONArray ordered(StubServer.Request r) {
        JSONArray houses = (JSONArray) array("houses").clone();
        String lat = r.param("latitude").isEmpty() ? r.param("lat") : r.param("latitude");
        String lng = r.param("longitude").isEmpty() ? r.param("lng") : r.param("longitude");
        Comparator<Object> order;
        if (r.param("order").equals("2")) {
            order = Comparator.comparingDouble(h -> Math.min(number(((JSONObject) h).getString("price")), number(((JSONObject) h).getString("rent"))));
        } else if (r.param("order").equals("3") && !lat.isEmpty() && !lng.isEmpty()) {
            order = Comparator.comparingDouble(h -> Math.hypot(((JSONObject) h).getDoubleValue("lat") - Double.parseDouble(lat),
                    ((JSONObject) h).getDoubleValue("lng") - Double.parseDouble(lng)));
        } else {
            order = Comparator.comparing(h -> ((JSONObject) h).getString("createAt"), Comparator.reverseOrder());
        }
        houses.sort(order);
        return houses;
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
