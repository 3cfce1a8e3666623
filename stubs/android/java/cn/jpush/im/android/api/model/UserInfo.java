// Stand-in for JMessage: an IM user.
package cn.jpush.im.android.api.model;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    /**
     * Only nickname here; JMessage's Field has more, such as gender.
     */
    public enum Field { nickname }

    private final String userName;
    private String nickname = "";

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** No avatar is ever downloaded here. */
    public File getAvatarFile() {
        return null;
    }

    public String toJson() {
        Map<String, Object> json = new HashMap<>();
        json.put("username", userName);
        json.put("nickname", nickname);
        return new JSONObject(json).toString();
    }
}
