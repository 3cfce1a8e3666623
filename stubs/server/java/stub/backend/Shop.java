// Part of the back-end stand-in: question sets, checkout and payment (question sets and courses), wallet,
// coupons and addresses of the education module. The user's own DP data (virtual goods, favourites, wallet, coupons, addresses) lives in
// the start-up part pdu.unit_parts.startup_first.shop, so start-up and every answer carry its current state.
// Payment stays unpaid unless a test sets pdu.shop.payments_succeed itself.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class Shop {

    private Shop() {
    }

    private static JSONObject shop() {
        return StubServer.state().getJSONObject("pdu").getJSONObject("shop");
    }

    private static JSONObject entry(String key) {
        JSONObject entry = find(key);
        if (entry == null) {
            throw new IllegalStateException("no DP entry " + key);
        }
        return entry;
    }

    /** The shop's DP entry of the key, or null. */
    private static JSONObject find(String key) {
        JSONArray part = StubServer.state().getJSONObject("pdu").getJSONObject("unit_parts")
                .getJSONObject("startup_first").getJSONArray("shop");
        for (int i = 0; i < part.size(); i++) {
            if (key.equals(part.getJSONObject(i).getString("k"))) {
                return part.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray list(String key) {
        return entry(key).getJSONArray("v");
    }

    private static JSONObject answer(boolean ok, String msg, String... keys) {
        JSONArray entries = new JSONArray();
        for (String key : keys) {
            entries.add(entry(key));
        }
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        return PduApi.answer(ok, entries, d);
    }

    private static BigDecimal money(Object value) {
        return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    private static String text(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static void register() {
        PduApi.action("user_question_set/action_qs", call -> {
            JSONObject p = call.paramJson();
            JSONArray favorites = list("p.user.favorite.question_set");
            favorites.remove(p.getString("no"));
            if ("add".equals(p.getString("type"))) {
                favorites.add(p.getString("no"));
            }
            return answer(true, "add".equals(p.getString("type")) ? "已收藏" : "已取消收藏", "p.user.favorite.question_set");
        });
        // View counts of courses (type 1) and question sets (type 2); each call is one more view.
        PduApi.action("user_question_set/submit_user_virtual_goods", call -> {
            String no = call.paramJson().getString("no");
            JSONObject set = entry("p.question_set." + no).getJSONObject("v");
            if (!"free".equals(set.getString("usability")) && !list("p.user.qualification.question_set").contains(no)) {
                return answer(false, "没有使用资格");
            }
            grant(no);
            return answer(true, "领取成功", "p.user.virtual_goods.question_set");
        });
        PduApi.action("user_transaction/init", Shop::checkout);
        PduApi.action("user_transaction/get_money", call -> {
            JSONObject p = call.paramJson();
            BigDecimal price = price(p.getString("product"), p.getString("case"));
            BigDecimal coupons = couponMoney(p.getJSONArray("coupons"), price);
            return PduApi.answer(true, new JSONArray(), moneys(price.subtract(coupons), coupons));
        });
        PduApi.action("user_transaction/prepared_pay", call -> {
            JSONObject p = call.paramJson();
            JSONObject order = order(p);
            if (order == null) {
                return answer(false, "订单无效");
            }
            JSONObject d = new JSONObject();
            d.put("no", order.getString("no"));
            if ("weixin".equals(p.getString("paymentmethod"))) {
                JSONObject create = new JSONObject(true);
                // The appid and partnerid are fixed values and paysign is the literal word
                // "unsigned". A real WeChat Pay app payment needs these parameters signed with the
                // merchant key, so this stub hands the app SDK no valid signature.
                create.put("appid", "wx0000000000000000");
                create.put("partnerid", "1900000000");
                create.put("prepayid", "wx" + order.getString("no"));
                create.put("noncestr", order.getString("no"));
                create.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                create.put("package", "Sign=WXPay");
                create.put("paysign", "unsigned");
                d.put("create_data", create);
            } else {
                // This order string holds only out_trade_no and total_amount, with no app id,
                // method or signature. The Alipay app SDK expects a full order string that the
                // merchant's server has signed.
                d.put("create_data", "out_trade_no=" + order.getString("no") + "&total_amount=" + order.getString("due"));
            }
            return PduApi.answer(true, new JSONArray(), d);
        });
        // 1 paid, 3 not paid: the payment service here pays only when a test has set payments_succeed.
        PduApi.action("user_transaction/check_pay_result", call -> {
            JSONObject order = shop().getJSONObject("orders").getJSONObject(call.paramJson().getString("no"));
            if (order == null) {
                return answer(false, "订单不存在");
            }
            if (!order.getBooleanValue("paid") && shop().getBooleanValue("payments_succeed")) {
                complete(order);
            }
            JSONObject d = new JSONObject();
            d.put("status", order.getBooleanValue("paid") ? 1 : 3);
            return PduApi.answer(true, userEntries(), d);
        });
        // Buying with the balance alone: it must cover what is left after the coupons.
        PduApi.action("user_transaction/buy", call -> {
            JSONObject order = order(call.paramJson());
            if (order == null || money(order.get("due")).signum() > 0) {
                return answer(false, "余额不足");
            }
            complete(order);
            return PduApi.answer(true, userEntries(), null);
        });
        PduApi.action("user_wallet/get_recordlist", call -> {
            JSONObject p = call.paramJson();
            JSONArray records = shop().getJSONArray("records");
            JSONArray page = new JSONArray();
            String lastid = p.getString("lastid");
            for (int i = records.size() - 1; i >= 0 && page.size() < 10; i--) {
                JSONObject record = records.getJSONObject(i);
                boolean after = lastid == null || Integer.parseInt(record.getString("id")) < Integer.parseInt(lastid);
                if (after && ("all".equals(p.getString("type")) || record.getString("reason").equals(p.getString("type")))) {
                    // The list shows created as sent: the date text, in China's time.
                    JSONObject shown = (JSONObject) record.clone();
                    shown.put("created", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.of("Asia/Shanghai"))
                            .format(Instant.ofEpochSecond(record.getLongValue("created"))));
                    page.add(shown);
                }
            }
            JSONObject d = new JSONObject();
            d.put("lastid", page.isEmpty() ? lastid : page.getJSONObject(page.size() - 1).getString("id"));
            d.put("list_data", page);
            return PduApi.answer(true, new JSONArray(), d);
        });
        PduApi.action("coupon_my/submit_exchange", call -> {
            JSONObject coupon = shop().getJSONObject("codes").getJSONObject(call.paramJson().getString("code"));
            if (coupon == null) {
                return answer(false, "兑换码无效");
            }
            shop().getJSONObject("codes").remove(call.paramJson().getString("code"));
            coupon.put("id", "u" + (list("p.user.coupon").size() + 1));
            list("p.user.coupon").add(coupon);
            return answer(true, "兑换成功", "p.user.coupon");
        });
        PduApi.action("coupon_my/submit_experience", Shop::experience);
        PduApi.action("coupon_details/submit_experience", Shop::experience);
        PduApi.action("user_address/save", call -> {
            JSONObject p = call.paramJson();
            JSONArray addresses = list("p.user.address");
            if (p.getString("consignee") == null || !String.valueOf(p.getString("phone")).matches("1\\d{10}")) {
                return answer(false, "请填写正确的收货人和手机号");
            }
            JSONObject address = new JSONObject(true);
            for (String key : new String[]{"consignee", "phone", "code", "text", "address"}) {
                address.put(key, p.get(key));
            }
            address.put("default", p.getIntValue("default"));
            for (int i = 0; i < addresses.size(); i++) {
                if (address.getIntValue("default") == 1) {
                    addresses.getJSONObject(i).put("default", 0);
                }
                if (addresses.getJSONObject(i).getString("id").equals(p.getString("id")) && p.getIntValue("type") == 2) {
                    address.put("id", p.getString("id"));
                    addresses.set(i, address);
                }
            }
            if (!address.containsKey("id")) {
                address.put("id", String.valueOf(addresses.size() + 1));
                addresses.add(address);
            }
            return answer(true, "保存成功", "p.user.address");
        });
    }

    private static JSONObject experience(PduApi.Call call) {
        String id = call.paramJson().getString("curid");
        for (Object o : list("p.user.coupon")) {
            JSONObject coupon = (JSONObject) o;
            if (coupon.getString("id").equals(id) && "exp".equals(coupon.getString("type")) && coupon.getIntValue("used") == 0
                    && coupon.getLongValue("pd_to") * 1000 > System.currentTimeMillis()) {
                coupon.put("used", 1);
                for (Object no : coupon.getJSONObject("range").getJSONArray("item")) {
                    grant(no.toString());
                }
                return answer(true, "体验已开通", "p.user.coupon", "p.user.virtual_goods.question_set");
            }
        }
        return answer(false, "优惠券不可用");
    }

    private static void grant(String no) {
        if (!list("p.user.virtual_goods.question_set").contains(no)) {
            list("p.user.virtual_goods.question_set").add(no);
            list("p.user.qualification.question_set").add(no);
        }
    }

    private static JSONArray userEntries() {
        JSONArray entries = new JSONArray();
        for (String key : new String[]{"p.user.virtual_goods.question_set", "p.user.qualification.question_set", "p.user.wallet", "p.user.coupon"}) {
            entries.add(entry(key));
        }
        entries.add(PduApi.entry("p.user.qualification.course", Courses.startup("p.user.qualification").get("course")));
        return entries;
    }

    /** The product sold under the number: a question set, else the course whose associated_no it is. */
    private static JSONObject product(String no) {
        JSONObject set = find("p.question_set." + no);
        return set != null ? set.getJSONObject("v") : Courses.sold(no);
    }

    /** The price of the product's case (from its case_list), or null. */
    private static BigDecimal price(String product, String caseId) {
        JSONObject sold = product(product);
        for (Object c : sold == null ? new JSONArray() : sold.getJSONArray("case_list")) {
            if (((JSONObject) c).getString("id").equals(caseId)) {
                return money(((JSONObject) c).get("amount"));
            }
        }
        return null;
    }

    /** The usable coupons among the ids: unused, valid now, and the price reaching a cash coupon's preq. */
    private static BigDecimal couponMoney(JSONArray ids, BigDecimal price) {
        BigDecimal total = BigDecimal.ZERO;
        long now = System.currentTimeMillis() / 1000;
        for (Object o : list("p.user.coupon")) {
            JSONObject c = (JSONObject) o;
            if (ids != null && ids.contains(c.getString("id")) && "cash".equals(c.getString("type")) && c.getIntValue("used") == 0
                    && c.getLongValue("pd_from") <= now && now < c.getLongValue("pd_to") && price.compareTo(money(c.get("preq"))) >= 0) {
                total = total.add(money(c.get("value")));
            }
        }
        return total.min(price);
    }

    /** The balance pays first; cost_payment is what is left to pay. */
    private static JSONObject moneys(BigDecimal cost, BigDecimal coupons) {
        BigDecimal balance = money(entry("p.user.wallet").getJSONObject("v").get("balance"));
        JSONObject moneys = new JSONObject(true);
        moneys.put("cost_coupons", coupons.stripTrailingZeros().toPlainString());
        moneys.put("cost_balance", text(balance.min(cost)));
        BigDecimal payment = cost.subtract(balance.min(cost));
        moneys.put("cost_payment", payment.signum() == 0 ? "0" : text(payment));
        return moneys;
    }

    private static JSONObject order(JSONObject p) {
        JSONObject order = new JSONObject(true);
        JSONObject orders = shop().getJSONObject("orders");
        order.put("no", "O" + (orders.size() + 2));
        order.put("reason", p.getString("reason"));
        if ("recharge".equals(p.getString("reason"))) {
            if (money(p.get("amount")).signum() <= 0) {
                return null;
            }
            order.put("due", text(money(p.get("amount"))));
            order.put("balance", "0");
        } else {
            BigDecimal price = price(p.getString("product"), p.getString("case"));
            if (price == null) {
                return null;
            }
            JSONArray coupons = JSON.parseArray(String.valueOf(p.get("coupons") == null ? "[]" : p.get("coupons")));
            BigDecimal couponMoney = couponMoney(coupons, price);
            JSONObject moneys = moneys(price.subtract(couponMoney), couponMoney);
            order.put("product", p.getString("product"));
            order.put("coupons", coupons);
            order.put("due", moneys.getString("cost_payment"));
            order.put("balance", moneys.getString("cost_balance"));
        }
        order.put("paymentmethod", p.getString("paymentmethod") == null ? "balance" : p.getString("paymentmethod"));
        orders.put(order.getString("no"), order);
        return order;
    }

    /** A paid order: the wallet, the coupons and the goods change, and the wallet history records it. */
    private static void complete(JSONObject order) {
        order.put("paid", true);
        JSONObject wallet = entry("p.user.wallet").getJSONObject("v");
        JSONArray records = shop().getJSONArray("records");
        JSONObject record = new JSONObject(true);
        record.put("id", String.valueOf(records.size() + 1));
        record.put("userid", "7");
        record.put("created", String.valueOf(System.currentTimeMillis() / 1000));
        record.put("paymenttype", order.getString("paymentmethod"));
        record.put("reference_no", order.getString("no"));
        if ("recharge".equals(order.getString("reason"))) {
            wallet.put("balance", text(money(wallet.get("balance")).add(money(order.get("due")))));
            record.put("amount", order.getString("due"));
            record.put("description", "充值");
            record.put("reason", "recharge");
        } else {
            wallet.put("balance", text(money(wallet.get("balance")).subtract(money(order.get("balance")))));
            for (Object o : list("p.user.coupon")) {
                if (order.getJSONArray("coupons").contains(((JSONObject) o).getString("id"))) {
                    ((JSONObject) o).put("used", 1);
                }
            }
            JSONObject course = Courses.sold(order.getString("product"));
            if (course == null) {
                grant(order.getString("product"));
            } else {
                Courses.paid(course.getString("no"));
            }
            record.put("amount", "-" + order.getString("balance"));
            record.put("description", "购买" + product(order.getString("product")).getString("name"));
            record.put("reason", "consume");
        }
        records.add(record);
    }

    /** The checkout page: a purchase (product and case) or a recharge, from the product's cases and the wallet. */
    private static JSONObject checkout(PduApi.Call call) {
        JSONObject p = call.paramJson();
        boolean recharge = "recharge".equals(p.getString("action"));
        BigDecimal price = recharge ? BigDecimal.ZERO : price(p.getString("product"), p.getString("case"));
        if (price == null) {
            return answer(false, "商品不存在");
        }
        JSONObject moneys = moneys(price, BigDecimal.ZERO);
        JSONArray areas = new JSONArray();
        String icons = "{dp.c.style.icon.showlist}";
        JSONObject amount = JSON.parseObject("{\"areatitle\":\"支付金额\",\"currency\":\"￥\"}");
        amount.put("amount_mini", recharge ? "1" : "0");
        amount.put("amount_default", recharge ? "50" : moneys.getString("cost_payment"));
        amount.put("changeable", recharge);
        JSONObject oap = new JSONObject(true);
        oap.put("key", "area_payment_oap");
        oap.put("area_amount", amount);
        oap.put("area_paymentmethod", JSON.parseObject("{\"areatitle\":\"支付方式\",\"default\":\"alipay\",\"list\":{\"alipay\":{\"icon\":\"" + icons
                + "\",\"label\":\"支付宝\"},\"weixin\":{\"icon\":\"" + icons + "\",\"label\":\"微信支付\"}}}"));
        if (!recharge) {
            JSONObject set = product(p.getString("product"));
            areas.add(JSON.parseObject("{\"key\":\"area_address\",\"area_address\":{\"areatitle\":\"收货地址\",\"text1\":\"\",\"text2\":\"请选择收货地址\","
                    + "\"cmd_click\":{\"cmdType\":\"openUnit\",\"param\":{\"unitKey\":\"user_address\",\"options\":{\"constructParam\":{}}}}}}"));
            JSONObject transaction = JSON.parseObject("{\"key\":\"area_transaction\",\"areatitle\":\"商品信息\",\"coupon\":{\"label\":\"优惠券\",\"text1\":\"无可用\",\"text2\":\"选择优惠券\"}}");
            JSONObject product = new JSONObject(true);
            product.put("no", p.getString("product"));
            product.put("label", set.getString("name"));
            product.put("amount", text(price));
            product.put("coupon_tag", new JSONArray());
            transaction.put("products", new JSONArray(java.util.Collections.singletonList(product)));
            transaction.put("money", JSON.parseObject("{\"label\":\"合计\",\"amount\":\"" + text(price) + "\"}"));
            areas.add(transaction);
        }
        areas.add(oap);
        areas.add(JSON.parseObject("{\"key\":\"area_explain\",\"title\":\"说明\",\"content\":[\"虚拟商品购买后不退款\"]}"));
        JSONObject page = new JSONObject(true);
        page.put("topbar", JSON.parseObject("{\"title\":\"" + (recharge ? "充值" : "确认订单") + "\",\"btn_left\":{\"icon\":\"{dp.c.style.icon.back}\","
                + "\"cmd_click\":{\"cmdType\":\"back\",\"param\":{\"action\":\"\"}}}}"));
        page.put("btn", JSON.parseObject("{\"text1\":\"需支付\",\"text2\":\"余额支付\",\"text3\":\"￥\","
                + "\"buy\":{\"label\":\"余额购买\",\"cmd_click\":{\"cmdType\":\"callMethod\",\"param\":{\"method\":\"buy\"}}},"
                + "\"recharge_buy\":{\"label\":\"去支付\",\"cmd_click\":{\"cmdType\":\"callMethod\",\"param\":{\"method\":\"prepared_pay\"}}},"
                + "\"recharge\":{\"label\":\"立即充值\",\"cmd_click\":{\"cmdType\":\"callMethod\",\"param\":{\"method\":\"prepared_pay\"}}}}"));
        page.put("moneys", moneys);
        page.put("coupon", JSON.parseObject("{\"topbar\":{\"title\":\"选择优惠券\",\"btn_left\":{\"icon\":\"{dp.c.style.icon.back}\"}},"
                + "\"area_list\":{\"text1\":\"代金券\",\"text2\":\"折扣券\",\"icon_selected\":\"" + icons + "\",\"icon_unselected\":\"" + icons + "\"},"
                + "\"area_btn\":{\"text1\":\"已选\",\"text2\":\"确定\"}}"));
        page.put("areas", areas);
        JSONObject parameter = new JSONObject(true);
        parameter.put("reason", recharge ? "recharge" : "transaction");
        if (!recharge) {
            parameter.put("product", p.getString("product"));
            parameter.put("case", p.getString("case"));
        }
        JSONObject d = new JSONObject(true);
        d.put("page", page);
        d.put("options", JSON.parseObject("{\"balance_useable\":\"1\",\"voucher_useable\":\"1\"}"));
        d.put("parameter", parameter.toJSONString());
        d.put("pay_result", JSON.parseObject("{\"success\":{\"title\":\"支付成功\",\"btns\":[{\"label\":\"完成\",\"color\":\"{dp.c.style.color.themeA1}\"}]},"
                + "\"failed\":{\"title\":\"支付未完成\",\"btns\":[{\"label\":\"知道了\",\"color\":\"{dp.c.style.color.gray2}\"}]}}"));
        return PduApi.answer(true, new JSONArray(), d);
    }

    /** user_course/see_num for a question set (type 2): counts the view. Courses hands these on. */
    static JSONObject seeNum(PduApi.Call call) {
        JSONObject p = call.paramJson();
        String key = p.getString("type") + ":" + p.getString("no");
        int views = shop().getJSONObject("views").getIntValue(key) + 1;
        shop().getJSONObject("views").put(key, views);
        JSONObject answer = PduApi.answer(true, new JSONArray(), null);
        answer.getJSONObject("rt").put("view_num", String.valueOf(views));
        answer.getJSONObject("rt").put("avg_score", "4.8");
        return answer;
    }
}
