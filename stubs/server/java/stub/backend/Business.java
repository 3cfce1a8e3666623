// Part of the back-end stand-in: the business API (ServiceFactory's /public/member/app/, the vote and
// upload hosts' //member/app/), answering in the HttpResult envelope {"errorCode","message","data"}.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

final class Business {

    private Business() {
    }

    /** Registers api under both prefixes the app uses. */
    static void api(String api, StubServer.Route route) {
        StubServer.route("public/member/app/" + api, route);
        StubServer.route("member/app/" + api, route);
    }

    static StubServer.Response ok(Object data) {
        return envelope(0, "success", data);
    }

    static StubServer.Response fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static StubServer.Response envelope(int code, String message, Object data) {
        JSONObject result = new JSONObject(true);
        result.put("errorCode", code);
        result.put("message", message);
        result.put("data", data);
        return new StubServer.Response(200, "application/json;charset=utf-8",
                JSON.toJSONString(result, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect));
    }

    static void register() {
        api("common/getStartAd", r -> ok(StubServer.state().get("startAd")));
        api("common/getSystemConfig", r -> ok(StubServer.state().get("systemConfig")));
        api("common/getCitySite", r -> ok(StubServer.state().get("citySites")));
        api("common/platformClauseContent", r -> {
            String clause = StubServer.state().getJSONObject("clauses").getString(r.param("id"));
            return clause == null ? fail(404, "没有该协议") : ok(clause);
        });
    }
}
