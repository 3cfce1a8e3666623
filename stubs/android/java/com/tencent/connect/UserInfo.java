// Stand-in for the QQ SDK (a sign-in service): the QQ profile request, which is cancelled as QQ is not here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Always cancels, while the SDK would fetch the QQ profile and complete.
        listener.onCancel();
    }
}
