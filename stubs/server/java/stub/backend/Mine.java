// Part of the back-end stand-in: the mine tab (profile changes, feedback, authentication, wallet
// transactions, recharge orders, collections and browse history of four kinds and of courses,
// messages, share points, learning figures), from the state's "users", "feedbacks", "auths",
// "transactions", "rechargeOrders", "myCollects", "myViews", "courseCollects", "courseViews",
// "messages", "learnCenter" and "systemConfig". Recharge orders stay unpaid: paying is the app's
// Alipay/WeChat stand-ins' affair, which answer unpaid unless a test says otherwise.
package stub.backend;

import static stub.backend.Account.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

final class Mine {

    private Mine() {
    }

    private static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    private static JSONObject list(JSONArray rows) {
        JSONObject answer = new JSONObject(true);
        answer.put("list", rows);
        return answer;
    }

    /** The caller's rows of a state array that pass the filter, as one page. */
    private static JSONArray page(String key, JSONObject user, StubServer.Request r, Predicate<JSONObject> keep) {
        return Home.page(array(key), r, row -> user.getString("id").equals(row.getString("userId")) && keep.test(row));
    }

    /** Removes the caller's row whose field has the value; false if there is none. */
    private static boolean remove(String key, JSONObject user, String field, String value) {
        return array(key).removeIf(o -> {
            JSONObject row = (JSONObject) o;
            return user.getString("id").equals(row.getString("userId")) && value.equals(row.getString(field));
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static void transaction(JSONObject user, int type, String description, String amount) {
        JSONObject row = new JSONObject(true);
        row.put("userId", user.getString("id"));
        row.put("type", type);
        row.put("description", description);
        row.put("createAt", now());
        row.put("amount", amount);
        array("transactions").add(0, row);
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    private static JSONObject rechargeOption(String key, String field, String value) {
        JSONArray options = StubServer.state().getJSONObject("systemConfig").getJSONArray(key);
        for (int i = 0; i < options.size(); i++) {
            if (value.equals(options.getJSONObject(i).getString(field))) {
                return options.getJSONObject(i);
            }
        }
        return null;
    }

    private static StubServer.Response order(JSONObject user, String kind, String money, String quantity) {
        JSONObject order = new JSONObject(true);
        order.put("code", "R" + (System.nanoTime() % 1000000000L));
        order.put("userId", user.getString("id"));
        order.put("kind", kind);
        order.put("money", money);
        order.put("quantity", quantity);
        order.put("paid", false);
        array("rechargeOrders").add(order);
        JSONObject answer = new JSONObject(true);
        answer.put("code", order.getString("code"));
        answer.put("money", money);
        return Business.ok(answer);
    }

    private static StubServer.Response edu(int status, String msg, Object d) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", status);
        answer.put("msg", msg);
        answer.put("d", d);
        return Outercall.json(answer);
    }

    /** One page of the courses whose numbers the user has in the state's map (courseCollects or courseViews). */
    private static JSONArray courses(String key, StubServer.Request r) {
        JSONArray nos = StubServer.state().getJSONObject(key).getJSONArray(r.param("id"));
        JSONArray all = StubServer.state().getJSONObject("edu").getJSONArray("course");
        return Home.page(all, r, c -> nos != null && nos.contains(c.getString("no")));
    }

    static void register() {
        user("user/updateInfo", (r, user) -> {
            if (r.params.containsKey("nickname") && r.param("nickname").trim().isEmpty()) {
                return Business.fail(400, "昵称不能为空");
            }
            if (r.params.containsKey("gender")) {
                String[] names = {"保密", "男", "女"};
                if (!r.param("gender").matches("[012]")) {
                    return Business.fail(400, "性别有误");
                }
                user.put("gender_str", names[Integer.parseInt(r.param("gender"))]);
            }
            for (String key : new String[]{"portrait", "nickname", "gender"}) {
                if (r.params.containsKey(key)) {
                    user.put(key, r.param(key));
                }
            }
            return Business.ok(null);
        });
        user("user/addFeedBack", (r, user) -> {
            if (r.param("content").trim().isEmpty()) {
                return Business.fail(400, "请输入反馈内容");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("userId", user.getString("id"));
            feedback.put("content", r.param("content"));
            feedback.put("images", r.param("images"));
            array("feedbacks").add(feedback);
            return Business.ok(null);
        });
        // Status 1 none, 2 under review, 3 refused, 4 passed; type 1 personal, 2 company.
        user("user/getAuthInfo", (r, user) -> {
            JSONObject auth = StubServer.state().getJSONObject("auths").getJSONObject(user.getString("id"));
            if (auth == null) {
                auth = new JSONObject(true);
                auth.put("type", 0);
                auth.put("status", 1);
            }
            return Business.ok(auth);
        });
        user("user/submitAuth", (r, user) -> {
            boolean personal = "1".equals(r.param("type"));
            if (r.param("auth_name").trim().isEmpty() || r.param("auth_code").trim().isEmpty()
                    || (personal ? r.param("identity_card_front").isEmpty() || r.param("identity_card_back").isEmpty()
                    : r.param("business_licence").isEmpty() || "[]".equals(r.param("business_licence")))) {
                return Business.fail(400, "请完善认证信息");
            }
            if (personal && !r.param("auth_code").matches("\\d{17}[\\dXx]")) {
                return Business.fail(400, "身份证号有误");
            }
            JSONObject auth = new JSONObject(true);
            auth.put("type", personal ? 1 : 2);
            auth.put("status", 2);
            auth.put("authName", r.param("auth_name"));
            auth.put("authCode", r.param("auth_code"));
            auth.put("identityCardFront", r.param("identity_card_front"));
            auth.put("identityCardBack", r.param("identity_card_back"));
            auth.put("businessLicence", personal ? new JSONArray() : JSONArray.parseArray(r.param("business_licence")));
            StubServer.state().getJSONObject("auths").put(user.getString("id"), auth);
            user.put("authStatus", 2);
            user.put("authStatusValues", "认证中");
            user.put("type", personal ? "1" : "2");
            return Business.ok(null);
        });
        // Type 1 balance, 2 points, 3 cash coupons.
        user("account/getTransactionList", (r, user) ->
                Business.ok(list(page("transactions", user, r, t -> r.param("type").equals(t.getString("type"))))));
        user("user/rechargeBalance", (r, user) -> {
            if (rechargeOption("balanceRecharge", "money", r.param("amount")) == null) {
                return Business.fail(400, "充值金额有误");
            }
            return order(user, "balance", r.param("amount"), r.param("amount"));
        });
        user("user/rechargeIntegral", (r, user) -> {
            JSONObject option = rechargeOption("integralRechargeConfig", "integral", r.param("quantity"));
            return option == null ? Business.fail(400, "充值数量有误") : order(user, "integral", option.getString("money"), r.param("quantity"));
        });
        user("user/balanceRechargeIntegral", (r, user) -> {
            JSONObject option = rechargeOption("integralRechargeConfig", "integral", r.param("quantity"));
            if (option == null) {
                return Business.fail(400, "充值数量有误");
            }
            double balance = user.getDoubleValue("balance") - option.getDoubleValue("money");
            if (balance < 0) {
                return Business.fail(400, "余额不足");
            }
            user.put("balance", money(balance));
            user.put("total_balance", money(balance + user.getDoubleValue("cashCoupon")));
            user.put("integral", String.valueOf(user.getIntValue("integral") + option.getIntValue("integral")));
            transaction(user, 1, "余额兑换积分", "-" + option.getString("money"));
            transaction(user, 2, "余额兑换积分", option.getString("integral"));
            return Business.ok(null);
        });
        // The education side's checkout of a recharge order: an Alipay order string or WeChat's
        // prepay fields, to be paid by the client.
        Outercall.api("buy", r -> {
            JSONObject order = null;
            for (int i = 0; i < array("rechargeOrders").size(); i++) {
                JSONObject o = array("rechargeOrders").getJSONObject(i);
                if (o.getString("code").equals(r.param("no")) && o.getString("userId").equals(r.param("id"))) {
                    order = o;
                }
            }
            if (order == null || !order.getString("money").equals(r.param("amount"))) {
                return edu(0, "订单不存在", null);
            }
            order.put("payment", r.param("type"));
            if ("alipay".equals(r.param("type"))) {
                return edu(1, "ok", "out_trade_no=" + order.getString("code") + "&total_amount=" + order.getString("money"));
            }
            JSONObject wx = new JSONObject(true);
            // The WeChat fields are fixed text here: the app id and partner id name no real
            // merchant, and the sign is the word "unsigned", whereas WeChat Pay requires the
            // prepay fields it hands to the app to be signed with the merchant key.
            wx.put("appid", "wx-stand-in");
            wx.put("partnerid", "stand-in");
            wx.put("prepayid", order.getString("code"));
            wx.put("packageValue", "Sign=WXPay");
            wx.put("noncestr", order.getString("code"));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "unsigned");
            return edu(1, "ok", wx);
        });
        // Types 1 buy, 2 rent, 3 shared information, 4 news.
        user("user/collectList", (r, user) ->
                Business.ok(list(page("myCollects", user, r, c -> r.param("type").equals(c.getString("kind"))))));
        user("user/collectDelete", (r, user) ->
                remove("myCollects", user, "collect_id", r.param("id")) ? Business.ok(null) : Business.fail(400, "收藏不存在"));
        user("user/viewRecodeList", (r, user) ->
                Business.ok(list(page("myViews", user, r, c -> r.param("type").equals(c.getString("kind"))))));
        user("user/viewDelete", (r, user) ->
                remove("myViews", user, "view_id", r.param("id")) ? Business.ok(null) : Business.fail(400, "记录不存在"));
        user("user/viewClear", (r, user) -> {
            array("myViews").removeIf(o -> user.getString("id").equals(((JSONObject) o).getString("userId"))
                    && r.param("type").equals(((JSONObject) o).getString("kind")));
            return Business.ok(null);
        });
        Outercall.api("course", r -> edu(1, "ok", courses("courseCollects", r)));
        Outercall.api("course/browse", r -> edu(1, "ok", courses("courseViews", r)));
        Outercall.api("course/cancel", r -> {
            JSONArray nos = StubServer.state().getJSONObject("courseCollects").getJSONArray(r.param("id"));
            return nos != null && nos.remove(r.param("no")) ? edu(1, "ok", null) : edu(0, "未收藏该课程", null);
        });
        // An empty number clears the whole history.
        Outercall.api("course/cancelBrowse", r -> {
            JSONArray nos = StubServer.state().getJSONObject("courseViews").getJSONArray(r.param("id"));
            if (nos != null && r.param("no").isEmpty()) {
                nos.clear();
            } else if (nos == null || !nos.remove(r.param("no"))) {
                return edu(0, "没有该记录", null);
            }
            return edu(1, "ok", null);
        });
        Outercall.api("user/userCenterData", r -> {
            JSONObject figures = StubServer.state().getJSONObject("learnCenter").getJSONObject(r.param("id"));
            return figures == null ? edu(0, "用户不存在", null) : edu(1, "ok", figures);
        });
        user("user/messageList", (r, user) -> {
            JSONArray rows = new JSONArray();
            for (Object o : page("messages", user, r, m -> true)) {
                JSONObject row = (JSONObject) ((JSONObject) o).clone();
                // The app marks a row as unread when isview is "1".
                row.put("isview", row.getBooleanValue("isView") ? "0" : "1");
                rows.add(row);
            }
            return Business.ok(rows);
        });
        user("user/readMessage", (r, user) -> {
            JSONObject message = message(user, r.param("id"));
            if (message == null) {
                return Business.fail(400, "消息不存在");
            }
            message.put("isView", true);
            return Business.ok(null);
        });
        // A message of kind jump_to_message carries the id of its full text as related_id.
        user("user/messageInfo", (r, user) -> {
            for (int i = 0; i < array("messages").size(); i++) {
                JSONObject message = array("messages").getJSONObject(i);
                if (user.getString("id").equals(message.getString("userId")) && r.param("id").equals(message.getString("related_id"))) {
                    return Business.ok(message.getString("content"));
                }
            }
            return Business.fail(400, "消息不存在");
        });
        user("user/deleteMessage", (r, user) ->
                remove("messages", user, "id", r.param("id")) ? Business.ok(null) : Business.fail(400, "消息不存在"));
        // Sharing earns the configured points once a day.
        user("user/getShareIntegral", (r, user) -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (!today.equals(user.getString("sharedOn"))) {
                int points = StubServer.state().getJSONObject("systemConfig").getIntValue("shareIntegral");
                user.put("sharedOn", today);
                user.put("integral", String.valueOf(user.getIntValue("integral") + points));
                transaction(user, 2, "分享奖励", String.valueOf(points));
            }
            return Business.ok(null);
        });
    }

    private static JSONObject message(JSONObject user, String id) {
        for (int i = 0; i < array("messages").size(); i++) {
            JSONObject message = array("messages").getJSONObject(i);
            if (user.getString("id").equals(message.getString("userId")) && message.getString("id").equals(id)) {
                return message;
            }
        }
        return null;
    }
}
