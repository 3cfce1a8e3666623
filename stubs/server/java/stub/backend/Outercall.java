// Part of the back-end stand-in: the education "outercall" API (/v3/outercall/), whose answers the
// app reads without an envelope ({"status","msg","d"}, or {"clientcode","url"} for home?uid=).
package stub.backend;

import com.alibaba.fastjson.JSONObject;

final class Outercall {

    private Outercall() {
    }

    static void api(String api, StubServer.Route route) {
        StubServer.route("v3/outercall/" + api, route);
    }

    static StubServer.Response json(Object answer) {
        return new StubServer.Response(200, "application/json;charset=utf-8", com.alibaba.fastjson.JSON.toJSONString(answer));
    }

    static void register() {
        // The organisation that serves a user: its own entry, else the default one.
        api("home", r -> {
            JSONObject orgs = StubServer.state().getJSONObject("orgs");
            JSONObject org = orgs.getJSONObject(r.param("uid"));
            return json(org != null ? org : orgs.getJSONObject("default"));
        });
    }
}
