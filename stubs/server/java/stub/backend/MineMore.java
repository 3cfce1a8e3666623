// Part of the back-end stand-in: the rest of the mine tab (my entrusted listings, free listings and
// requests with their follow-up records, my nearby information and its top slots, the points mall and
// its orders, course orders and refund requests, the education side's delivery addresses), from the
// state's "myPublishes", "mySources", "demands" (house/postDemand's), "houseRecords", "nearInfos", "nearTopSlots",
// "integralProducts", "integralOrders", "courseOrders" and "userAddresses" (by user id).
// Top slots are paid from the balance and points orders from the points the user holds; neither
// goes through a payment service.
package stub.backend;

import static stub.backend.Account.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

final class MineMore {

    private MineMore() {
    }

    private static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    private static boolean mine(JSONObject row, JSONObject user) {
        return user.getString("id").equals(row.getString("userId"));
    }

    /** The caller's row of the array with the id, or null. */
    private static JSONObject own(String key, JSONObject user, String id) {
        for (int i = 0; i < array(key).size(); i++) {
            JSONObject row = array(key).getJSONObject(i);
            if (mine(row, user) && row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A row's state; a request just posted (house/postDemand) has none yet and waits ("1"). */
    private static String status(JSONObject row, String field) {
        return row.getString(field) == null ? "1" : row.getString(field);
    }

    /**
     * The three lists of my houses: list, urge (while "1"), cancel (from the states given) and delete
     * (from the closed states), each on the caller's own row.
     */
    private static void houses(String key, String list, String flush, String cancel, String delete, String statusField,
                               String[] cancellable, String cancelled, String cancelledText, String[] deletable,
                               Function<JSONObject, JSONObject> view) {
        user(list, (r, user) -> {
            JSONArray rows = new JSONArray();
            for (Object row : Home.page(array(key), r, row -> mine(row, user))) {
                rows.add(view.apply((JSONObject) row));
            }
            return Business.ok(Home.list(rows));
        });
        BiFunction<JSONObject, String[], Boolean> in = (row, states) -> {
            for (String state : states) {
                if (state.equals(status(row, statusField))) {
                    return true;
                }
            }
            return false;
        };
        user(flush, (r, user) -> {
            JSONObject row = own(key, user, r.param("id"));
            if (row == null || !"1".equals(status(row, statusField))) {
                return Business.fail(400, "当前状态不能加急");
            }
            row.put("flushAt", Mine.now());
            return Business.ok(null);
        });
        user(cancel, (r, user) -> {
            JSONObject row = own(key, user, r.param("id"));
            if (row == null || !in.apply(row, cancellable)) {
                return Business.fail(400, "当前状态不能取消");
            }
            row.put(statusField, cancelled);
            row.put(statusField + "_str", cancelledText);
            if (row.containsKey("close_type")) {
                row.put("close_type", "2");
            }
            return Business.ok(null);
        });
        user(delete, (r, user) -> {
            JSONObject row = own(key, user, r.param("id"));
            if (row == null || !in.apply(row, deletable)) {
                return Business.fail(400, "当前状态不能删除");
            }
            array(key).remove(row);
            return Business.ok(null);
        });
    }

    /** The next free day of a top slot: the day after its last booking, and not before tomorrow. */
    private static LocalDate slotBegin(String slotId) {
        LocalDate begin = LocalDate.now().plusDays(1);
        for (int i = 0; i < Home.array("nearInfos").size(); i++) {
            JSONObject info = Home.array("nearInfos").getJSONObject(i);
            if (slotId.equals(info.getString("topSlotId"))) {
                LocalDate after = LocalDate.parse(info.getString("use_end")).plusDays(1);
                begin = after.isAfter(begin) ? after : begin;
            }
        }
        return begin;
    }

    private static JSONArray slots(String categoryId) {
        JSONArray slots = StubServer.state().getJSONObject("nearTopSlots").getJSONArray(categoryId);
        return slots == null ? new JSONArray() : slots;
    }

    /** A request as the mine tab lists it: titled by its house, or by what is asked for. */
    private static JSONObject demandRow(JSONObject demand) {
        String[] states = {"", "待受理", "跟进中", "已完成", "已拒绝", "已取消"};
        boolean rent = "2".equals(demand.getString("type"));
        JSONObject house = House.find("houses", String.valueOf(demand.getString("houseId")));
        JSONObject row = new JSONObject(true);
        row.put("id", demand.getString("id"));
        row.put("type", demand.getString("type"));
        row.put("type_str", rent ? "租房" : "买房");
        row.put("title", house != null ? house.getString("title") : (rent ? "求租" : "求购") + demand.getString("rooms") + "室");
        row.put("status", status(demand, "status"));
        row.put("status_str", states[Integer.parseInt(status(demand, "status"))]);
        row.put("status_desc", "");
        row.put("description", demand.getString("description"));
        for (String key : new String[]{"manager_id", "manager_name", "manager_portrait", "manager_mobile", "reason"}) {
            row.put(key, demand.getOrDefault(key, ""));
        }
        row.put("house_id", demand.getOrDefault("houseId", ""));
        return row;
    }

    private static JSONObject product(String id) {
        return House.find("integralProducts", id);
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject row = new JSONObject(true);
        for (String key : keys) {
            row.put(key, from.get(key));
        }
        return row;
    }

    static void register() {
        // Entrusted listings: 1 waiting, 2 followed up, 3 done, 4 refused, 5 cancelled.
        houses("myPublishes", "house/myPublish", "house/flushPublish", "house/cancelPublish", "house/deletePublish",
                "status", new String[]{"1", "2"}, "5", "已取消", new String[]{"4", "5"}, row -> row);
        // Free listings: 1 shown, 2 refused, 3 let or sold, 4 closed.
        houses("mySources", "house/mySourceList", "house/flushUserSource", "house/cancelSourcePublish", "house/deleteSourcePublish",
                "user_status", new String[]{"1", "3"}, "4", "已关闭", new String[]{"2", "4"}, row -> row);
        // Requests, as house/postDemand keeps them: 1 waiting, 2 followed up, 3 done, 4 refused, 5 cancelled.
        houses("demands", "house/myDemands", "house/flushDemand", "house/cancelDemand", "house/deleteDemand",
                "status", new String[]{"1", "2"}, "5", "已取消", new String[]{"3", "4", "5"}, MineMore::demandRow);
        user("house/demandInfo", (r, user) -> {
            JSONObject demand = own("demands", user, r.param("id"));
            if (demand == null) {
                return Business.fail(404, "需求不存在");
            }
            JSONObject info = pick(demand, "id", "type", "description", "storeId", "levelId", "rooms", "halls", "guards", "area", "price", "rent");
            info.put("housrId", demand.getString("houseId"));
            info.put("title", demandRow(demand).getString("title"));
            JSONObject store = House.find("stores", demand.getString("storeId"));
            info.put("storeName", store == null ? "" : store.getString("name"));
            JSONObject level = House.area(String.valueOf(demand.getString("levelId")));
            info.put("levelName", level == null ? "" : level.getString("name"));
            return Business.ok(info);
        });
        // The records of one of the caller's listings or requests.
        user("house/managerRecode", (r, user) -> {
            boolean demand = r.params.containsKey("demandId");
            String id = demand ? r.param("demandId") : r.param("publishId");
            if (own(demand ? "demands" : "myPublishes", user, id) == null) {
                return Business.fail(404, "房源不存在");
            }
            Predicate<JSONObject> of = row -> id.equals(row.getString(demand ? "demandId" : "publishId"));
            JSONArray rows = new JSONArray();
            for (Object row : Home.page(array("houseRecords"), r, of)) {
                rows.add(pick((JSONObject) row, "createAt", "actionUser", "description", "images"));
            }
            return Business.ok(Home.list(rows));
        });

        user("near/myPublish", (r, user) -> {
            JSONArray rows = new JSONArray();
            for (Object o : Home.page(Home.array("nearInfos"), r, info -> mine(info, user))) {
                JSONObject info = (JSONObject) o;
                JSONObject row = pick(info, "id", "is_top", "title", "content", "viewNum", "createAt");
                row.put("category_id", info.getString("categoryId"));
                row.put("isCan_set_top", !slots(info.getString("categoryId")).isEmpty());
                row.put("use_begin", info.getString("use_begin"));
                row.put("use_end", info.getString("use_end"));
                row.put("is_reward", info.containsKey("reward") ? "1" : "0");
                rows.add(row);
            }
            return Business.ok(Home.list(rows));
        });
        user("near/flushPublish", (r, user) -> {
            JSONObject info = Nearby.info(r.param("id"));
            if (info == null || !mine(info, user)) {
                return Business.fail(404, "信息不存在");
            }
            info.put("createAt", LocalDate.now().toString());
            return Business.ok(null);
        });
        user("near/deletePublish", (r, user) -> {
            JSONObject info = Nearby.info(r.param("id"));
            if (info == null || !mine(info, user)) {
                return Business.fail(404, "信息不存在");
            }
            Home.array("nearInfos").remove(info);
            return Business.ok(null);
        });
        Business.api("near/topSlotList", r -> {
            JSONArray rows = new JSONArray();
            for (Object o : slots(r.param("categoryId"))) {
                JSONObject slot = (JSONObject) ((JSONObject) o).clone();
                slot.put("useBegin", slotBegin(slot.getString("id")).toString());
                rows.add(slot);
            }
            return Business.ok(rows);
        });
        // Paid from the balance: price × days, refused when the balance is short.
        user("near/buyTopSlot", (r, user) -> {
            JSONObject info = Nearby.info(r.param("publishId"));
            if (info == null || !mine(info, user)) {
                return Business.fail(404, "信息不存在");
            }
            JSONObject slot = null;
            for (Object o : slots(info.getString("categoryId"))) {
                if (((JSONObject) o).getString("id").equals(r.param("id"))) {
                    slot = (JSONObject) o;
                }
            }
            if (slot == null) {
                return Business.fail(400, "该分类未开放置顶功能");
            }
            if (!r.param("days").matches("[1-9]\\d{0,2}")) {
                return Business.fail(400, "置顶天数有误");
            }
            int days = Integer.parseInt(r.param("days"));
            BigDecimal cost = new BigDecimal(slot.getString("price")).multiply(BigDecimal.valueOf(days));
            BigDecimal balance = new BigDecimal(user.getString("balance")).subtract(cost);
            if (balance.signum() < 0) {
                return Business.fail(400, "余额不足");
            }
            LocalDate begin = slotBegin(slot.getString("id"));
            user.put("balance", balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            user.put("total_balance", balance.add(new BigDecimal(user.getString("cashCoupon"))).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            Mine.transaction(user, 1, "购买置顶", "-" + cost.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            info.put("is_top", "1");
            info.put("topSlotId", slot.getString("id"));
            info.put("use_begin", begin.toString());
            info.put("use_end", begin.plusDays(days).toString());
            return Business.ok(null);
        });

        // Order 1: what the caller's points buy; 2: fewest points first; 3: most exchanged first.
        user("integral/productList", (r, user) -> {
            java.util.List<JSONObject> products = array("integralProducts").toJavaList(JSONObject.class);
            if ("1".equals(r.param("order"))) {
                products.removeIf(p -> p.getIntValue("integral") > user.getIntValue("integral"));
            }
            products.sort("3".equals(r.param("order"))
                    ? java.util.Comparator.comparing((JSONObject p) -> p.getIntValue("salesVolume")).reversed()
                    : java.util.Comparator.comparing((JSONObject p) -> p.getIntValue("integral")));
            JSONArray rows = new JSONArray();
            for (JSONObject p : products) {
                rows.add(pick(p, "id", "icon", "name", "integral", "stock", "salesVolume"));
            }
            return Business.ok(Home.list(Home.page(rows, r, p -> true)));
        });
        Business.api("integral/productInfo", r -> {
            JSONObject p = product(r.param("id"));
            return p == null ? Business.fail(404, "商品不存在")
                    : Business.ok(pick(p, "id", "icon", "images", "name", "integral", "salesVolume", "stock", "content"));
        });
        Business.api("integral/productFreight", r -> {
            JSONObject p = product(r.param("id"));
            return p == null ? Business.fail(404, "商品不存在") : Business.ok(pick(p, "freight", "deduct"));
        });
        // Freight is charged below the product's deduct threshold; the points are taken at once.
        user("integral/submitOrder", (r, user) -> {
            JSONObject p = product(r.param("productId"));
            if (p == null) {
                return Business.fail(404, "商品不存在");
            }
            if (!r.param("number").matches("[1-9]\\d*") || Integer.parseInt(r.param("number")) > p.getIntValue("stock")) {
                return Business.fail(400, "库存不足");
            }
            if (r.param("username").trim().isEmpty() || r.param("contactTel").trim().isEmpty() || r.param("address").trim().isEmpty()) {
                return Business.fail(400, "请选择收货地址");
            }
            if (!r.param("receive_at").matches("\\d+")) {
                return Business.fail(400, "请选择最佳送货时间");
            }
            int number = Integer.parseInt(r.param("number"));
            int goods = p.getIntValue("integral") * number;
            int total = goods + (goods < p.getIntValue("deduct") ? p.getIntValue("freight") : 0);
            if (total > user.getIntValue("integral")) {
                return Business.fail(400, "积分不足");
            }
            user.put("integral", String.valueOf(user.getIntValue("integral") - total));
            p.put("stock", String.valueOf(p.getIntValue("stock") - number));
            p.put("salesVolume", String.valueOf(p.getIntValue("salesVolume") + number));
            JSONObject order = new JSONObject(true);
            order.put("id", "io" + (array("integralOrders").size() + 1));
            order.put("userId", user.getString("id"));
            order.put("code", "JF" + System.currentTimeMillis());
            order.put("status", "1");
            order.put("status_str", "处理中");
            order.put("productIcon", p.getString("icon"));
            order.put("productName", p.getString("name"));
            order.put("productIntegral", p.getString("integral"));
            order.put("number", String.valueOf(number));
            order.put("totalIntegral", String.valueOf(total));
            order.put("username", r.param("username"));
            order.put("contactTel", r.param("contactTel"));
            order.put("address", r.param("address"));
            order.put("receiveAt", r.param("receive_at"));
            order.put("createAt", Mine.now());
            array("integralOrders").add(0, order);
            Mine.transaction(user, 2, "积分兑换" + p.getString("name"), "-" + total);
            return Business.ok(null);
        });
        // Status 0 all, 1 in progress, 2 done.
        user("integral/orderList", (r, user) -> {
            String status = "0".equals(r.param("status")) ? "" : r.param("status");
            return Business.ok(Home.list(Home.page(array("integralOrders"), r,
                    o -> mine(o, user) && Home.matches(status, o.getString("status")))));
        });
        user("integral/orderInfo", (r, user) -> {
            JSONObject order = own("integralOrders", user, r.param("id"));
            return order == null ? Business.fail(404, "订单不存在") : Business.ok(order);
        });

        // Course orders by status (paid, refuseApply, refuse), "number" to a page.
        user("order/list", (r, user) -> {
            Predicate<JSONObject> of = o -> mine(o, user) && r.param("status").equals(o.getString("status"));
            JSONArray rows = Home.page(array("courseOrders"), r, of, "number");
            JSONObject answer = new JSONObject(true);
            answer.put("cur_page", r.param("page"));
            answer.put("data", rows);
            answer.put("length", String.valueOf(rows.size()));
            answer.put("total", array("courseOrders").stream().filter(o -> of.test((JSONObject) o)).count());
            return Business.ok(answer);
        });
        // The answer's code 1 means the request was taken; status is the text shown either way.
        user("order/refuseApply", (r, user) -> {
            JSONObject order = own("courseOrders", user, r.param("id"));
            JSONObject answer = new JSONObject(true);
            if (order == null || !"paid".equals(order.getString("status")) || order.getIntValue("can_apply") != 1) {
                answer.put("code", 0);
                answer.put("status", "该订单不能申请退款");
            } else {
                order.put("status", "refuseApply");
                order.put("can_apply", 0);
                answer.put("code", 1);
                answer.put("status", "退款申请已提交");
            }
            return Business.ok(answer);
        });

        // The delivery addresses of the user of the id, flagged "default" as the education module's are.
        Outercall.api("user/UserAddress", r -> {
            JSONObject answer = new JSONObject(true);
            if (Account.user("id", r.param("id")) == null) {
                answer.put("status", 0);
                answer.put("msg", "用户不存在");
                return Outercall.json(answer);
            }
            JSONArray rows = StubServer.state().getJSONObject("userAddresses").getJSONArray(r.param("id"));
            answer.put("status", 1);
            answer.put("msg", "ok");
            answer.put("d", rows == null ? new JSONArray() : rows);
            return Outercall.json(answer);
        });
    }
}
