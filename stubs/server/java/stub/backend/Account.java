// Part of the back-end stand-in: accounts and user state (SMS codes, password and SMS login,
// registration, tokens, the user's profile, collecting, file uploads), from the "users" of the
// state; a token is issued at login and every user call checks it.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Account {
    private static final Random random = new Random();
    /** The SMS codes sent, by mobile number. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();

    private Account() {
    }

    /** The last SMS code sent to the mobile number, as the phone would show it; null if none. */
    public static String lastCode(String mobile) {
        return codes.get(mobile);
    }

    static void reset() {
        codes.clear();
    }

    private static JSONArray users() {
        return StubServer.state().getJSONArray("users");
    }

    static JSONObject user(String key, String value) {
        for (int i = 0; i < users().size(); i++) {
            if (value.equals(users().getJSONObject(i).getString(key))) {
                return users().getJSONObject(i);
            }
        }
        return null;
    }

    interface UserRoute {
        StubServer.Response handle(StubServer.Request r, JSONObject user);
    }

    /** A route that needs a signed-in caller. */
    static void user(String api, UserRoute route) {
        Business.api(api, r -> {
            JSONObject user = caller(r);
            return user == null ? Business.fail(401, "请先登录") : route.handle(r, user);
        });
    }

    /** The user whose token the request carries, or null. */
    static JSONObject caller(StubServer.Request r) {
        String id = StubServer.state().getJSONObject("tokens").getString(r.headers.getOrDefault("authorization", ""));
        return id == null ? null : user("id", id);
    }

    private static JSONObject profile(JSONObject user) {
        JSONObject profile = (JSONObject) user.clone();
        profile.remove("password");
        return profile;
    }

    static StubServer.Response session(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        StubServer.state().getJSONObject("tokens").put(token, user.getString("id"));
        JSONObject login = new JSONObject(true);
        login.put("token", token);
        login.put("userInfo", profile(user));
        return Business.ok(login);
    }

    static boolean codeMatches(StubServer.Request r) {
        String code = codes.get(r.param("mobile"));
        return code != null && code.equals(r.param("code"));
    }

    /** A new user with the mobile number, added to the users; ids from 10001 are above every id the seed uses. */
    static JSONObject newUser(String mobile) {
        JSONObject user = new JSONObject(true);
        user.put("id", String.valueOf(10000 + users().size()));
        user.put("mobile", mobile);
        user.put("nickname", mobile);
        user.put("portrait", "");
        user.put("gender", "0");
        user.put("gender_str", "保密");
        user.put("authStatus", 1);
        user.put("authStatusValues", "未认证");
        user.put("type", "1");
        user.put("recommendCode", "R" + user.getString("id"));
        user.put("balance", "0.00");
        user.put("cashCoupon", "0.00");
        user.put("total_balance", "0.00");
        user.put("integral", "0");
        users().add(user);
        StubServer.state().getJSONObject("learnCenter").put(user.getString("id"),
                new JSONObject(true).fluentPut("day", "0").fluentPut("exercise", "0").fluentPut("progress", "0"));
        return user;
    }

    static void register() {
        Business.api("common/sendCode", r -> {
            if (!r.param("mobile").matches("1\\d{10}")) {
                return Business.fail(400, "手机号格式不正确");
            }
            // No text message goes out here: the six-digit code is only kept in codes for lastCode
            // to read, and a new request for the same number replaces the earlier code.
            codes.put(r.param("mobile"), String.format("%06d", random.nextInt(1000000)));
            return Business.ok(null);
        });
        Business.api("account/login", r -> {
            JSONObject user = user("mobile", r.param("mobile"));
            if (user == null || !r.param("password").equals(user.getString("password"))) {
                return Business.fail(400, "手机号或密码错误");
            }
            return session(user);
        });
        Business.api("account/msgLogin", r -> {
            JSONObject user = user("mobile", r.param("mobile"));
            if (!codeMatches(r)) {
                return Business.fail(400, "验证码错误");
            }
            if (user == null) {
                return Business.fail(400, "该手机号未注册");
            }
            codes.remove(r.param("mobile"));
            return session(user);
        });
        Business.api("account/register", r -> {
            if (!codeMatches(r)) {
                return Business.fail(400, "验证码错误");
            }
            if (user("mobile", r.param("mobile")) != null) {
                return Business.fail(400, "该手机号已注册");
            }
            codes.remove(r.param("mobile"));
            JSONObject user = newUser(r.param("mobile"));
            user.put("password", r.param("password"));
            return session(user);
        });
        Business.api("user/getMyInfo", r -> {
            JSONObject user = caller(r);
            return user == null ? Business.fail(401, "请先登录") : Business.ok(profile(user));
        });
        // Collecting a thing again takes it back out of the user's collection.
        Business.api("user/saveCollect", r -> {
            JSONObject user = caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            JSONArray collects = StubServer.state().getJSONArray("collects");
            JSONObject collect = new JSONObject(true);
            collect.put("userId", user.getString("id"));
            collect.putAll(r.params);
            if (!collects.remove(collect)) {
                collects.add(collect);
            }
            return Business.ok(null);
        });
        StubServer.Route upload = r -> {
            if (r.files.isEmpty()) {
                return Business.fail(400, "没有文件");
            }
            JSONArray urls = new JSONArray();
            JSONArray uploads = StubServer.state().getJSONArray("uploads");
            for (String file : r.files.values()) {
                uploads.add(file);
                urls.add("http://cdn.example/files/upload/" + uploads.size() + "-" + file);
            }
            return Business.ok(urls);
        };
        Business.api("common/images", upload);
        Business.api("common/video", upload);
    }
}
