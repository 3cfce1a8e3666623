/*
 * Logs in to the IM SDK through the shared TIMManager, with the outcome reported later to the
 * given TIMCallBack.
 */
package cn.net.eldatia.zjt.utils.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * 即时通讯登录
 */
public class LoginBusiness {
    private LoginBusiness() {
    }

    public static void loginIm(String identifier, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identifier, userSig, callBack);
    }
}
