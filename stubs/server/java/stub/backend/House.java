// Part of the back-end stand-in: the house screens (the filters and order of Home's house listings;
// map markers grouped by area or village), from the state's "houses" and "houseOptions".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** Whether the house lies in the map range "topLat,leftLng,bottomLat,rightLng"; an empty range passes. */
    private static boolean inMap(String range, JSONObject house) {
        if (range.isEmpty()) {
            return true;
        }
        String[] c = range.split(",");
        double lat = house.getDoubleValue("lat");
        double lng = house.getDoubleValue("lng");
        return lat <= Double.parseDouble(c[0]) && lng >= Double.parseDouble(c[1])
                && lat >= Double.parseDouble(c[2]) && lng <= Double.parseDouble(c[3]);
    }

    /** The list filters of house/getSourceList and house/mapGroup: area levels, village, map range, rooms, floor area, price or rent. */
    static boolean filters(JSONObject house, StubServer.Request r) {
        return level(r.param("level1"), house.getString("level1")) && level(r.param("level2"), house.getString("level2"))
                && level(r.param("villageId"), house.getString("villageId")) && inMap(r.param("range"), house)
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

    /** The area level (or its child) of the options whose value is id. */
    private static JSONObject area(String id) {
        JSONArray levels = StubServer.state().getJSONObject("houseOptions").getJSONArray("level");
        for (int i = 0; i < levels.size(); i++) {
            JSONObject level = levels.getJSONObject(i);
            if (id.equals(level.getString("value"))) {
                return level;
            }
            JSONArray children = level.getJSONArray("children");
            for (int j = 0; children != null && j < children.size(); j++) {
                if (id.equals(children.getJSONObject(j).getString("value"))) {
                    return children.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private static String average(List<JSONObject> houses, String key, String unit) {
        double sum = 0;
        int count = 0;
        for (JSONObject house : houses) {
            if (house.getString(key) != null && !house.getString(key).isEmpty()) {
                sum += house.getDoubleValue(key);
                count++;
            }
        }
        return count == 0 ? "" : Math.round(sum / count) + unit;
    }

    static void register() {
        // Map markers: below zoom 14 one per district (tier 1), below 17 one per sub-area (tier 2),
        // else one per village (tier 3), of the houses of the type that pass the filters and lie in range.
        Business.api("house/mapGroup", r -> {
            double zoom = r.param("mapLevel").isEmpty() ? 12 : Double.parseDouble(r.param("mapLevel"));
            int tier = zoom < 14 ? 1 : zoom < 17 ? 2 : 3;
            String key = tier == 1 ? "level1" : tier == 2 ? "level2" : "villageId";
            Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
            for (int i = 0; i < array("houses").size(); i++) {
                JSONObject house = array("houses").getJSONObject(i);
                if (r.param("type").equals(house.getString("type")) && house.getString("title").contains(r.param("title"))
                        && filters(house, r)) {
                    groups.computeIfAbsent(house.getString(key), k -> new ArrayList<>()).add(house);
                }
            }
            JSONArray markers = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
                JSONObject first = group.getValue().get(0);
                JSONObject area = tier == 3 ? null : area(group.getKey());
                JSONObject marker = new JSONObject(true);
                marker.put("tag_level", tier);
                marker.put("tag_id", group.getKey());
                marker.put("tag_name", area == null ? first.getString("villageName") : area.getString("name"));
                marker.put("tag_latitude", area == null ? first.getString("lat") : area.getString("latitude"));
                marker.put("tag_longitude", area == null ? first.getString("lng") : area.getString("longitude"));
                marker.put("avg_price", average(group.getValue(), "price", "万"));
                marker.put("avg_rent", average(group.getValue(), "rent", "元"));
                marker.put("count_source", String.valueOf(group.getValue().size()));
                marker.put("key", key);
                markers.add(marker);
            }
            return Business.ok(markers);
        });
    }
}
