// Stand-in for the QQ SDK (a sign-in service): holds nothing, as no QQ sign-in happens here.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void setOpenId(String openId) {
    }

    /**
     * Ignored, so the token from getQQToken never carries the access token or open id.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
