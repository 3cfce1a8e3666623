// Stand-in for the old Tencent IM SDK (no IM server here): keeps the user's own profile and reports success.
package com.tencent;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    final TIMUserProfile self = new TIMUserProfile();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callBack) {
        // Only the local self profile changes, and success comes at once with no server call.
        self.faceUrl = faceUrl;
        callBack.onSuccess();
    }

    public void setNickName(String nickName, TIMCallBack callBack) {
        self.nickName = nickName;
        callBack.onSuccess();
    }
}
