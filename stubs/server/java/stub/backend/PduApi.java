// Part of the back-end stand-in: the PDU API ({apiHost}/v3/api/{unitKey}/{action}). Form fields ver,
// clientcode, updated, p and s; p and s are decoded, and the answer (a DP document
// {"dp":[{"k","v"}],"rt":{...}}) is encoded, with the project's own PduCodec.
package stub.backend;

import cn.net.dratelix.pdu.PduCodec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class PduApi {

    /** One action of one unit: computes the answer from the state and the decoded call. */
    interface Action {
        JSONObject answer(Call call);
    }

    /** A decoded PDU call. */
    static final class Call {
        String unitKey;
        String action;
        String ver;
        String clientcode;
        String updated;
        /** The decoded p: the unit's raw parameter JSON ("" when none). */
        String param;
        /** The decoded s: the submit queue, [{k, v:{action, value}}]. */
        JSONArray queue = new JSONArray();

        JSONObject paramJson() {
            return param.isEmpty() ? new JSONObject() : JSON.parseObject(param);
        }
    }

    /** Takes the value of one submit-queue entry whose action it handles. */
    interface QueueAction {
        void take(JSONObject value);
    }

    private static final Map<String, Action> actions = new HashMap<>();
    private static final Map<String, QueueAction> queueActions = new HashMap<>();

    private PduApi() {
    }

    static void action(String unitAndAction, Action action) {
        actions.put(unitAndAction, action);
    }

    /** The action that answers a unit's action now: init with no handler answers the unit's data, any other action fails. */
    static Action handler(String unitAndAction) {
        return actions.getOrDefault(unitAndAction, unitAndAction.endsWith("/init") ? PduApi::unitData : PduApi::unknown);
    }

    static void queueAction(String action, QueueAction queueAction) {
        queueActions.put(action, queueAction);
    }

    static String decode(String field) {
        if (field.isEmpty()) {
            return "";
        }
        String text = PduCodec.decodeString(field.getBytes(StandardCharsets.UTF_8));
        return text == null ? "" : text;
    }

    static void register() {
        PduHomeActions.register();
        // The start-up unit: an upgrade offer when the client's version is older than the latest,
        // else the command to go on with.
        action("startup/init", call -> {
            JSONObject pdu = StubServer.state().getJSONObject("pdu");
            JSONObject startup = pdu.getJSONObject("startup");
            JSONObject answer = answer(true, new JSONArray(), null);
            boolean old = compareVersions(call.ver, pdu.getJSONObject("version").getString("latest")) < 0;
            answer.getJSONObject("rt").put(old ? "upgrade" : "cmd_next", startup.get(old ? "upgrade" : "cmd_next"));
            return answer;
        });
        StubServer.route("v3/api/*", r -> {
            String[] path = r.path.replaceAll("^/+", "").split("/");
            Call call = new Call();
            call.unitKey = path[2];
            call.action = path.length > 3 ? path[3] : "init";
            call.ver = r.param("ver");
            call.clientcode = r.param("clientcode");
            call.updated = r.param("updated");
            call.param = decode(r.param("p"));
            String queue = decode(r.param("s"));
            if (!queue.isEmpty()) {
                call.queue = JSON.parseArray(queue);
            }
            if (!knownClient(call.clientcode)) {
                return new StubServer.Response(403, "text/plain", "unknown clientcode");
            }
            // The submit queue is taken first; the answer removes the taken entries from the client's DP.
            JSONArray taken = new JSONArray();
            for (int i = 0; i < call.queue.size(); i++) {
                JSONObject item = call.queue.getJSONObject(i);
                JSONObject v = item.getJSONObject("v");
                QueueAction queueAction = v == null ? null : queueActions.get(v.getString("action"));
                if (queueAction != null) {
                    queueAction.take(v.getJSONObject("value"));
                    taken.add(entry(item.getString("k"), null));
                }
            }
            JSONObject answered = handler(call.unitKey + "/" + call.action).answer(call);
            answered.getJSONArray("dp").addAll(taken);
            String answer = JSON.toJSONString(answered, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
            return new StubServer.Response(200, "text/plain;charset=utf-8",
                    PduCodec.encodeString(answer.getBytes(StandardCharsets.UTF_8)));
        });
    }

    /** Versions such as "a_1.0.2.0", compared part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]*", "").split("\\.");
        String[] y = b.replaceAll("^[^0-9]*", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** A client of an organisation that the state holds and that is not closed. */
    private static boolean knownClient(String clientcode) {
        for (Object org : StubServer.state().getJSONObject("orgs").values()) {
            if (clientcode.equals(((JSONObject) org).getString("clientcode")) && !((JSONObject) org).getBooleanValue("closed")) {
                return true;
            }
        }
        return false;
    }

    /** The DP entries that the state holds for the unit, with the DP version, rt.s and the unit's seeded rt. */
    static JSONObject unitData(Call call) {
        JSONObject pdu = StubServer.state().getJSONObject("pdu");
        JSONArray entries = pdu.getJSONObject("units").getJSONArray(call.unitKey);
        // Seed parts add their own entries under pdu.unit_parts.<unitKey>.<part>.
        JSONObject parts = pdu.getJSONObject("unit_parts") == null ? null : pdu.getJSONObject("unit_parts").getJSONObject(call.unitKey);
        if (parts != null) {
            entries = entries == null ? new JSONArray() : (JSONArray) entries.clone();
            for (Object part : parts.values()) {
                entries.addAll((JSONArray) part);
            }
        }
        JSONObject answer = answer(entries != null, entries == null ? new JSONArray() : entries, null);
        // The unit's seeded rt entries (pdu.unit_rt.<unitKey>), such as start-up's next command.
        JSONObject rt = pdu.getJSONObject("unit_rt").getJSONObject(call.unitKey);
        answer.getJSONObject("rt").putAll(rt == null ? new JSONObject() : rt);
        return answer;
    }

    private static JSONObject unknown(Call call) {
        return answer(false, new JSONArray(), new JSONObject().fluentPut("msg", "不支持的操作：" + call.action));
    }

    /** {"dp":[entries..., c.dpstatus.updated], "rt":{"s":ok, "d":d}}. */
    static JSONObject answer(boolean ok, JSONArray entries, Object d) {
        JSONArray dp = new JSONArray();
        dp.addAll(entries);
        dp.add(entry("c.dpstatus.updated", StubServer.state().getJSONObject("pdu").getString("updated")));
        JSONObject rt = new JSONObject(true);
        rt.put("s", ok);
        rt.put("d", d);
        JSONObject answer = new JSONObject(true);
        answer.put("dp", dp);
        answer.put("rt", rt);
        return answer;
    }

    static JSONObject entry(String key, Object value) {
        JSONObject entry = new JSONObject(true);
        entry.put("k", key);
        entry.put("v", value);
        return entry;
    }
}
