// Part of the back-end stand-in: the rest of signing in (resetting and changing the password, and
// QQ/WeChat accounts bound to a mobile number), from the "users" and "thirdBinds" of the state.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class SignIn {

    private SignIn() {
    }

    private static JSONArray binds() {
        return StubServer.state().getJSONArray("thirdBinds");
    }

    private static JSONObject bind(String bindType, String bindKey) {
        for (int i = 0; i < binds().size(); i++) {
            JSONObject bind = binds().getJSONObject(i);
            if (bindType.equals(bind.getString("bindType")) && bindKey.equals(bind.getString("bindKey"))) {
                return bind;
            }
        }
        return null;
    }

    static void register() {
        Business.api("account/resetPassword", r -> {
            if (!Account.codeMatches(r)) {
                return Business.fail(400, "验证码错误");
            }
            JSONObject user = Account.user("mobile", r.param("mobile"));
            if (user == null) {
                return Business.fail(400, "该手机号未注册");
            }
            Account.codes.remove(r.param("mobile"));
            user.put("password", r.param("password"));
            return Business.ok(null);
        });
        Business.api("account/setPassword", r -> {
            JSONObject user = Account.caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            if (!r.param("oldPassword").equals(user.getString("password"))) {
                return Business.fail(400, "原密码错误");
            }
            if (!r.param("password").equals(r.param("repassword"))) {
                return Business.fail(400, "两次输入的密码不一致");
            }
            user.put("password", r.param("password"));
            return Business.ok(null);
        });
        // 520: this QQ/WeChat account has no mobile number bound yet.
        Business.api("account/thirdLogin", r -> {
            JSONObject bind = bind(r.param("bindType"), r.param("bindKey"));
            if (bind == null) {
                return Business.fail(520, "请先绑定手机号");
            }
            return Account.session(Account.user("id", bind.getString("userId")));
        });
        // Binds to the user of the mobile number, or to a new user with the third-party profile.
        Business.api("account/thirdBind", r -> {
            if (!Account.codeMatches(r)) {
                return Business.fail(400, "验证码错误");
            }
            Account.codes.remove(r.param("mobile"));
            JSONObject user = Account.user("mobile", r.param("mobile"));
            if (user == null) {
                user = Account.newUser(r.param("mobile"));
                user.put("nickname", r.param("nickname"));
                user.put("portrait", r.param("portrait"));
            }
            JSONObject bind = bind(r.param("bindType"), r.param("bindKey"));
            if (bind == null) {
                bind = new JSONObject(true);
                bind.put("bindType", r.param("bindType"));
                bind.put("bindKey", r.param("bindKey"));
                binds().add(bind);
            }
            bind.put("userId", user.getString("id"));
            return Account.session(user);
        });
    }
}
