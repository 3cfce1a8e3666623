// Stand-in for the old Tencent IM SDK: a user's IM profile.
package com.tencent;

public class TIMUserProfile {
    String faceUrl = "";
    String nickName = "";

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
