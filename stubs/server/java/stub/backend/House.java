// Part of the back-end stand-in: the house screens (the filters and order of Home's house listings;
// map markers grouped by area or village), from the state's "houses" and "houseOptions".
package stub.backend;

import static stub.backend.Account.user;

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
    static JSONObject area(String id) {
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

    // --- The detail of a house, buy or rent requests and demands, stores. ---

    /** The prefix with the first number from the size of the array on that no row holds yet. */
    private static String freeId(String key, String prefix) {
        int n = array(key).size() + 1;
        while (find(key, prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    static JSONObject find(String key, String id) {
        for (int i = 0; i < array(key).size(); i++) {
            if (array(key).getJSONObject(i).getString("id").equals(id)) {
                return array(key).getJSONObject(i);
            }
        }
        return null;
    }

    /** The caller's latest demand, or null. */
    private static JSONObject lastDemand(JSONObject user) {
        JSONObject last = null;
        for (int i = 0; i < array("demands").size(); i++) {
            if (user.getString("id").equals(array("demands").getJSONObject(i).getString("userId"))) {
                last = array("demands").getJSONObject(i);
            }
        }
        return last;
    }

    static void registerRequests() {
        // A house of "houses" with its facts from "houseDetails"; the poster is the contact of a user's
        // listing, else the manager; whether the caller collected it (user/saveCollect's key by type).
        Business.api("house/sourceInfo", r -> {
            JSONObject house = find("houses", r.param("id"));
            if (house == null) {
                return Business.fail(400, "房源不存在");
            }
            JSONObject facts = StubServer.state().getJSONObject("houseDetails").getJSONObject(r.param("id"));
            JSONObject source = (JSONObject) facts.clone();
            source.remove("manager");
            source.remove("userId");
            source.put("id", house.getString("id"));
            source.put("title", house.getString("title"));
            source.put("price", house.getString("price"));
            source.put("rent", house.getString("rent"));
            source.put("room_info", house.getString("rooms"));
            source.put("area", house.getString("area"));
            source.put("name", house.getString("villageName"));
            source.put("address", house.getString("address"));
            source.put("latitude", house.getString("lat"));
            source.put("longitude", house.getString("lng"));
            JSONObject detail = new JSONObject(true);
            detail.put("source", source);
            JSONObject poster = Account.user("id", facts.getOrDefault("userId", "").toString());
            if (poster != null) {
                JSONObject user = new JSONObject(true);
                user.put("mobile", poster.getString("mobile"));
                user.put("portrait", poster.getString("portrait"));
                user.put("nickname", poster.getString("nickname"));
                detail.put("user", user);
            }
            detail.put("manager", facts.getJSONObject("manager"));
            JSONObject share = (JSONObject) StubServer.state().getJSONObject("systemConfig").getJSONObject("shareConfig").clone();
            share.put("title", house.getString("title"));
            share.put("url", "http://share.example/share/house/" + house.getString("id"));
            detail.put("share_info", share);
            JSONObject caller = Account.caller(r);
            JSONObject collect = new JSONObject(true);
            collect.put("userId", caller == null ? "" : caller.getString("id"));
            collect.put(r.param("type").equals("1") ? "saleHouseId" : "rentHouseId", house.getString("id"));
            detail.put("isCollect", StubServer.state().getJSONArray("collects").contains(collect));
            return Business.ok(detail);
        });
        // The contact of a request: that of the caller's latest demand, else the caller's own.
        user("house/getHouseMember", (r, user) -> {
            JSONObject last = lastDemand(user);
            JSONObject member = new JSONObject(true);
            member.put("member_name", last == null ? user.getString("nickname") : last.getString("member_name"));
            member.put("member_mobile", last == null ? user.getString("mobile") : last.getString("member_mobile"));
            member.put("agent_code", last == null ? "" : last.getString("agent_code"));
            return Business.ok(member);
        });
        // A new demand, or a change of the caller's own (id); the house and the store must exist when named.
        user("house/postDemand", (r, user) -> {
            if (!r.param("houseId").isEmpty() && find("houses", r.param("houseId")) == null) {
                return Business.fail(400, "房源不存在");
            }
            if (!r.param("storeId").isEmpty() && find("stores", r.param("storeId")) == null) {
                return Business.fail(400, "门店不存在");
            }
            JSONObject old = r.param("id").isEmpty() ? null : find("demands", r.param("id"));
            if (!r.param("id").isEmpty() && (old == null || !user.getString("id").equals(old.getString("userId")))) {
                return Business.fail(400, "需求不存在");
            }
            JSONObject demand = new JSONObject(true);
            demand.putAll(r.params);
            demand.put("id", old == null ? freeId("demands", "d") : old.getString("id"));
            demand.put("userId", user.getString("id"));
            array("demands").remove(old);
            array("demands").add(demand);
            return Business.ok(null);
        });
        // Stores nearest first when the caller's position is known.
        Business.api("house/getStoreList", r -> {
            JSONArray stores = (JSONArray) array("stores").clone();
            stores.sort(Comparator.comparingDouble(s -> {
                Double km = Home.km((JSONObject) s, r);
                return km == null ? 0 : km;
            }));
            JSONArray rows = new JSONArray();
            for (Object store : Home.page(stores, r, s -> true)) {
                rows.add(Home.withDistance((JSONObject) store, r));
            }
            return Business.ok(Home.list(rows));
        });
    }

    // --- Listing forms: stores, tags, villages, entrusted and free listings of the caller,
    // from the state's "stores", "houseTags", "houseVillages", and the lists of
    // my houses (MineMore): "myPublishes" and "mySources"; a saved entrusted listing waits again, a free one is shown.

    /** The caller's listing to save: the one of the id when editing, else a new one with the next id. */
    private static JSONObject own(String key, JSONObject user, String id, String prefix) {
        JSONObject listing = id.isEmpty() ? null : find(key, id);
        if (listing == null || !user.getString("id").equals(listing.getString("userId"))) {
            listing = new JSONObject(true);
            listing.put("id", freeId(key, prefix));
            listing.put("userId", user.getString("id"));
            array(key).add(listing);
        }
        return listing;
    }

    /** The reward of a free listing is paid when a new one is saved: from the cash coupons first when isDeduct is "1", then from the balance. */
    private static boolean payReward(JSONObject user, String reward, String isDeduct) {
        double amount = Double.parseDouble(reward);
        double coupon = "1".equals(isDeduct) ? user.getDoubleValue("cashCoupon") : 0;
        if (amount > user.getDoubleValue("balance") + coupon) {
            return false;
        }
        if (amount > 0) {
            double fromCoupon = Math.min(coupon, amount);
            user.put("cashCoupon", Mine.money(user.getDoubleValue("cashCoupon") - fromCoupon));
            user.put("balance", Mine.money(user.getDoubleValue("balance") - (amount - fromCoupon)));
            user.put("total_balance", Mine.money(user.getDoubleValue("balance") + user.getDoubleValue("cashCoupon")));
            Mine.transaction(user, 1, "房源悬赏", "-" + Mine.money(amount - fromCoupon));
        }
        return true;
    }

    private static void listings() {
        Business.api("house/getAllTags", r -> Business.ok(StubServer.state().get("houseTags")));
        // The villages of an area: level1_id and level2_id are the ids of the area levels.
        Business.api("house/getVillageList", r -> {
            JSONArray villages = new JSONArray();
            for (int i = 0; i < array("houseVillages").size(); i++) {
                JSONObject village = array("houseVillages").getJSONObject(i);
                if (r.param("level1_id").equals(village.getString("level1Id")) && r.param("level2_id").equals(village.getString("level2Id"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", village.getString("id"));
                    item.put("name", village.getString("name"));
                    villages.add(item);
                }
            }
            return Business.ok(villages);
        });
        // Entrusting a listing to a store: sale "1", rent "2" or both "1,2".
        user("house/publishSource", (r, user) -> {
            JSONObject store = find("stores", r.param("storeId"));
            if (store == null) {
                return Business.fail(400, "门店不存在");
            }
            if (!List.of("1", "2", "1,2").contains(r.param("type"))) {
                return Business.fail(400, "房源类型有误");
            }
            JSONObject listing = own("myPublishes", user, r.param("id"), "p");
            for (String key : new String[]{"storeId", "type", "villageName", "rent", "price", "rooms", "halls", "guards", "area", "address", "description"}) {
                listing.put(key, r.param(key));
            }
            listing.put("storeName", store.getString("name"));
            String kind = Map.of("1", "出售", "2", "出租", "1,2", "租售").get(r.param("type"));
            listing.put("type_str", kind);
            listing.put("title", r.param("villageName") + r.param("rooms") + "室委托" + kind);
            listing.put("status", "1");
            listing.put("status_str", "待受理");
            listing.put("status_desc", "门店受理后将安排经纪人");
            listing.put("reason", "");
            for (String key : new String[]{"manager_id", "manager_name", "manager_portrait", "manager_mobile", "house_id"}) {
                listing.putIfAbsent(key, "");
            }
            return Business.ok(null);
        });
        // The form of one of the caller's entrusted listings.
        Business.api("house/publishInfo", r -> {
            JSONObject user = Account.caller(r);
            JSONObject listing = find("myPublishes", r.param("id"));
            if (user == null || listing == null || !user.getString("id").equals(listing.getString("userId"))) {
                return Business.fail(404, "房源不存在");
            }
            JSONObject form = new JSONObject(true);
            for (String key : new String[]{"storeId", "storeName", "address", "villageName", "rooms", "halls", "guards", "area", "price", "rent", "description", "type"}) {
                form.put(key, listing.getString(key));
            }
            return Business.ok(form);
        });
        // A free listing of the caller's own; a new one's reward must be covered (see payReward).
        user("house/userSourceSave", (r, user) -> {
            if (find("houseVillages", r.param("villageId")) == null) {
                return Business.fail(400, "小区不存在");
            }
            if (!r.param("houseReward").matches("\\d+(\\.\\d{1,2})?")) {
                return Business.fail(400, "悬赏金额有误");
            }
            JSONObject old = find("mySources", r.param("id"));
            boolean created = old == null || !user.getString("id").equals(old.getString("userId"));
            if (created && !payReward(user, r.param("houseReward"), r.param("isDeduct"))) {
                return Business.fail(400, "余额不足");
            }
            JSONObject listing = own("mySources", user, r.param("id"), "u");
            String id = listing.getString("id");
            listing.putAll(r.params);
            listing.put("id", id);
            listing.put("user_status", "1");
            listing.put("user_status_str", "展示中");
            listing.put("close_type", "");
            listing.put("check_remark", "");
            return Business.ok(null);
        });
        // The form of one of the caller's free listings, with the names of its area, village and
        // renovation, and its tags, facilities and images as lists.
        Business.api("house/getUserSourceInfo", r -> {
            JSONObject user = Account.caller(r);
            JSONObject listing = find("mySources", r.param("id"));
            if (user == null || listing == null || !user.getString("id").equals(listing.getString("userId"))) {
                return Business.fail(404, "房源不存在");
            }
            JSONObject form = new JSONObject(true);
            for (String key : new String[]{"title", "type", "villageId", "mortgage", "address", "rooms", "halls", "guards", "area", "housingYear",
                    "renovationId", "floorNum", "totalFloor", "orientation", "price", "rent", "description"}) {
                form.put(key, listing.getString(key));
            }
            form.put("salerPhone", listing.getString("phone"));
            JSONObject village = find("houseVillages", listing.getString("villageId"));
            form.put("villageIdObj", Map.of("id", village.getString("id"), "name", village.getString("name")));
            form.put("level1Id", village.getString("level1Id"));
            form.put("level2Id", village.getString("level2Id"));
            for (Object level : StubServer.state().getJSONObject("houseOptions").getJSONArray("level")) {
                for (Object child : ((JSONObject) level).getJSONArray("children")) {
                    if (village.getString("level2Id").equals(((JSONObject) child).getString("id"))) {
                        form.put("levelName", ((JSONObject) child).getString("name"));
                    }
                }
            }
            for (Object tag : StubServer.state().getJSONObject("houseTags").getJSONArray("renovation")) {
                if (((JSONObject) tag).getString("id").equals(listing.getString("renovationId"))) {
                    form.put("renovationName", ((JSONObject) tag).getString("name"));
                }
            }
            form.put("facility", listing.getString("facilityId"));
            form.put("facilityId", listing.getString("facilityId").isEmpty() ? List.of() : List.of(listing.getString("facilityId").split(",")));
            form.put("categoryIds", listing.getString("categoryId"));
            form.put("categoryId", listing.getString("categoryId").isEmpty() ? List.of() : List.of(listing.getString("categoryId").split(",")));
            form.put("images", JSONArray.parseArray(listing.getString("images")));
            return Business.ok(form);
        });
    }

    static void register() {
        registerRequests();
        listings();
        // Map markers: below zoom 14 one per district (tier 1), below 17 one per sub-area (tier 2),
        // else one per village (tier 3), of the houses of the type that pass the filters and lie in range.
        Business.api("house/mapGroup", r -> {
            // The map sends its floor area range as yearsId.
            r.params.put("area_range", r.param("yearsId"));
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
