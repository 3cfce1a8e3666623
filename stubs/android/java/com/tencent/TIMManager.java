// Stand-in for the old Tencent IM SDK (no IM server here): hands out conversations, init and login (called by the education module's InitBusiness / LoginBusiness) report success; no message ever arrives, so listeners are not kept.
package com.tencent;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(android.content.Context context) {
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        // Any identifier and signature succeed, and listeners are dropped, so onNewMessages is
        // never called, unlike in the SDK.
        callBack.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
    }

    public void removeMessageListener(TIMMessageListener listener) {
    }
}
