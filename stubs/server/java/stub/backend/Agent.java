// Part of the back-end stand-in: the agent (promoter) centre and the cooperating teachers' sign-up,
// from the state's "agents" (by user id), "agentAgreement", "agentOrders", "agentMembers",
// "shareLogs", "drawOrders", "banks", "bankBins" (card number prefix to bank), "coopTreaty",
// "coopSubjects" and "coops" (by user id). A withdrawal only records a pending order and takes the
// money off the withdrawable amount; nothing is paid out.
package stub.backend;

import static stub.backend.Account.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stub.backend.Account.UserRoute;

import java.math.BigDecimal;

final class Agent {

    private Agent() {
    }

    private static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    private static JSONObject agent(JSONObject user) {
        return StubServer.state().getJSONObject("agents").getJSONObject(user.getString("id"));
    }

    /** The caller's rows of a state array (matched on field), in the state's order. */
    private static JSONArray mine(String key, String field, JSONObject user) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < array(key).size(); i++) {
            if (user.getString("id").equals(array(key).getJSONObject(i).getString(field))) {
                rows.add(array(key).getJSONObject(i));
            }
        }
        return rows;
    }

    /** The {code,msg} / {status,msg} answers of the agent's account calls. */
    private static StubServer.Response state(boolean done, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", done ? 1 : 0);
        answer.put("status", done ? 1 : 0);
        answer.put("msg", msg);
        return Business.ok(answer);
    }

    private static String bankOf(String card) {
        for (String prefix : StubServer.state().getJSONObject("bankBins").keySet()) {
            if (card.matches("\\d{16,19}") && card.startsWith(prefix)) {
                return StubServer.state().getJSONObject("bankBins").getString(prefix);
            }
        }
        return null;
    }

    /** An approved agent's route; others are told they are not one. */
    private static void agentRoute(String api, UserRoute route) {
        user(api, (r, user) -> agent(user) == null || !"2".equals(agent(user).getString("agent_status"))
                ? Business.fail(403, "您还不是推广员") : route.handle(r, user));
    }

    static void register() {
        user("agent/applyStatus", (r, user) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("code", agent(user) == null ? 0 : agent(user).getIntValue("agent_status"));
            answer.put("status", agent(user) == null ? "未申请" : agent(user).getString("reason"));
            return Business.ok(answer);
        });
        user("agent/agreement", (r, user) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("code", 1);
            answer.put("msg", StubServer.state().getString("agentAgreement"));
            return Business.ok(answer);
        });
        user("agent/apply", (r, user) -> {
            JSONObject answer = new JSONObject(true);
            if (agent(user) == null) {
                JSONObject agent = new JSONObject(true);
                agent.put("id", "A" + user.getString("id"));
                agent.put("member_id", user.getString("id"));
                agent.put("agent_status", "1");
                agent.put("reason", "审核中");
                agent.put("create_at", Mine.now());
                for (String key : new String[]{"amount", "frozen_amount", "total_amount", "balance"}) {
                    agent.put(key, "0.00");
                }
                for (String key : new String[]{"wx_id", "ali_account", "bank", "name", "code", "opend"}) {
                    agent.put(key, "");
                }
                StubServer.state().getJSONObject("agents").put(user.getString("id"), agent);
                answer.put("code", 1);
                answer.put("status", "申请已提交，请等待审核");
            } else {
                answer.put("code", agent(user).getIntValue("agent_status"));
                answer.put("status", "您已申请过，" + agent(user).getString("reason"));
            }
            return Business.ok(answer);
        });
        agentRoute("agent/index", (r, user) -> {
            JSONObject answer = (JSONObject) agent(user).clone();
            answer.put("member", user.getString("nickname"));
            answer.put("mobile", user.getString("mobile"));
            answer.put("portrait", user.getString("portrait"));
            return Business.ok(answer);
        });
        agentRoute("agent/agentorder", (r, user) -> {
            JSONArray orders = mine("agentOrders", "agentId", user);
            JSONObject answer = new JSONObject(true);
            answer.put("cur_page", r.param("page"));
            answer.put("data", Home.page(orders, r, o -> true, "number"));
            answer.put("length", r.param("number"));
            answer.put("total", orders.size());
            return Business.ok(answer);
        });
        agentRoute("agent/team", (r, user) -> {
            JSONArray first = mine("agentMembers", "recommend_id", user);
            JSONArray second = new JSONArray();
            for (int i = 0; i < first.size(); i++) {
                second.addAll(mine("agentMembers", "recommend_id", first.getJSONObject(i)));
            }
            for (Object member : array("agentMembers")) {
                BigDecimal cash = BigDecimal.ZERO;
                for (Object order : array("agentOrders")) {
                    if (((JSONObject) member).getString("id").equals(((JSONObject) order).getString("buyerId"))
                            && user.getString("id").equals(((JSONObject) order).getString("agentId"))) {
                        cash = cash.add(((JSONObject) order).getBigDecimal("shouyi"));
                    }
                }
                ((JSONObject) member).put("cash", cash.setScale(2).toPlainString());
            }
            JSONObject answer = new JSONObject(true);
            answer.put("first_agent", first);
            answer.put("second_agent", second);
            return Business.ok(answer);
        });
        user("near/shareLog", (r, user) -> Business.ok(mine("shareLogs", "userId", user)));
        agentRoute("agent/checkDrawType", (r, user) -> {
            boolean bound = !agent(user).getString("1".equals(r.param("type")) ? "wx_id" : "ali_account").isEmpty();
            return state(bound, bound ? "已绑定" : "未绑定");
        });
        agentRoute("agent/setAccount", (r, user) -> {
            if (!r.param("ali_account").trim().isEmpty()) {
                agent(user).put("ali_account", r.param("ali_account").trim());
                return state(true, "支付宝账号已绑定");
            }
            if (r.param("name").trim().isEmpty() || bankOf(r.param("code")) == null) {
                return state(false, "账号信息有误");
            }
            agent(user).put("name", r.param("name").trim());
            agent(user).put("bank", bankOf(r.param("code")));
            agent(user).put("code", r.param("code"));
            return state(true, "银行卡已绑定");
        });
        user("agent/getbankname", (r, user) -> bankOf(r.param("code")) == null
                ? state(false, "无法识别该银行卡号") : state(true, bankOf(r.param("code"))));
        agentRoute("agent/applydraw", (r, user) -> {
            JSONObject agent = agent(user);
            BigDecimal money;
            try {
                money = new BigDecimal(r.param("money"));
            } catch (NumberFormatException e) {
                return state(false, "请输入正确的金额");
            }
            String[] types = {"微信", "支付宝", "银行卡"};
            int type = r.param("apply_type").matches("[123]") ? Integer.parseInt(r.param("apply_type")) : 0;
            if (type == 0 || money.signum() <= 0 || money.compareTo(agent.getBigDecimal("amount")) > 0) {
                return state(false, type == 0 ? "提现方式有误" : "提现金额有误");
            }
            if (type < 3 && agent.getString(type == 1 ? "wx_id" : "ali_account").isEmpty()) {
                return state(false, "请先绑定" + types[type - 1]);
            }
            if (type == 3 && (r.param("bank_user").isEmpty() || !r.param("bank_name").equals(bankOf(r.param("bank_card"))))) {
                return state(false, "银行卡信息有误");
            }
            agent.put("amount", agent.getBigDecimal("amount").subtract(money).setScale(2).toPlainString());
            agent.put("frozen_amount", agent.getBigDecimal("frozen_amount").add(money).setScale(2).toPlainString());
            JSONObject order = new JSONObject(true);
            order.put("userId", user.getString("id"));
            order.put("create_at", Mine.now());
            order.put("apply_type", types[type - 1]);
            order.put("money", money.setScale(2).toPlainString());
            order.put("status", "审核中");
            order.put("bank_user", r.param("bank_user"));
            order.put("bank_card", r.param("bank_card"));
            order.put("bank_name", r.param("bank_name"));
            array("drawOrders").add(0, order);
            return state(true, "提现申请已提交");
        });
        agentRoute("agent/drawOrder", (r, user) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("data", Home.page(mine("drawOrders", "userId", user), r, o -> true, "number"));
            return Business.ok(answer);
        });
        agentRoute("agent/banklist", (r, user) -> {
            JSONObject answer = new JSONObject(true);
            answer.put("code", 1);
            answer.put("msg", mine("banks", "member_id", user));
            return Business.ok(answer);
        });
        UserRoute saveBank = (r, user) -> {
            if (r.param("name").trim().isEmpty() || !r.param("bank").equals(bankOf(r.param("code")))) {
                return state(false, "银行卡信息有误");
            }
            JSONObject bank = null;
            for (Object row : mine("banks", "member_id", user)) {
                if (((JSONObject) row).getString("id").equals(r.param("id"))) {
                    bank = (JSONObject) row;
                }
                if ("1".equals(r.param("is_default"))) {
                    ((JSONObject) row).put("is_default", "0");
                }
            }
            if (bank == null) {
                bank = new JSONObject(true);
                bank.put("id", String.valueOf(array("banks").size() + 1));
                bank.put("member_id", user.getString("id"));
                bank.put("create_at", Mine.now());
                array("banks").add(bank);
            }
            for (String key : new String[]{"name", "bank", "code"}) {
                bank.put(key, r.param(key).trim());
            }
            bank.put("is_default", "1".equals(r.param("is_default")) ? "1" : "0");
            bank.put("update_at", Mine.now());
            return state(true, "保存成功");
        };
        agentRoute("agent/addbank", saveBank);
        agentRoute("agent/editbank", saveBank);

        Business.api("Coop/getTreaty", r -> Business.ok(StubServer.state().getString("coopTreaty")));
        user("Coop/getSubject", (r, user) -> Business.ok(StubServer.state().get("coopSubjects")));
        user("Coop/register", (r, user) -> {
            JSONObject coop = StubServer.state().getJSONObject("coops").getJSONObject(user.getString("id"));
            if (coop != null && coop.getIntValue("code") != 3) {
                return Business.fail(400, "您已提交过申请");
            }
            double ratio;
            try {
                ratio = Double.parseDouble(r.param("teacher"));
            } catch (NumberFormatException e) {
                ratio = 0;
            }
            if (!r.param("mobile").matches("1\\d{10}") || !r.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Business.fail(400, "手机号码或邮箱格式有误");
            }
            if (r.param("course_area").isEmpty() || r.param("vod_url").isEmpty() || ratio <= 0 || ratio >= 1) {
                return Business.fail(400, "请选择学科、上传视频并填写分成比例");
            }
            coop = new JSONObject(true);
            for (String key : new String[]{"mobile", "email", "vod_id", "vod_url", "course_area", "else", "teacher"}) {
                coop.put(key, r.param(key));
            }
            coop.put("code", 1);
            coop.put("status", "审核中");
            coop.put("nickname", user.getString("nickname"));
            coop.put("plat_url", "");
            StubServer.state().getJSONObject("coops").put(user.getString("id"), coop);
            return Business.ok(null);
        });
        user("Coop/applyStatus", (r, user) -> {
            JSONObject coop = StubServer.state().getJSONObject("coops").getJSONObject(user.getString("id"));
            if (coop == null) {
                coop = new JSONObject(true);
                coop.put("code", 0);
                coop.put("status", "未申请");
                coop.put("mobile", user.getString("mobile"));
                coop.put("nickname", user.getString("nickname"));
                coop.put("plat_url", "");
            }
            return Business.ok(coop);
        });
    }
}
