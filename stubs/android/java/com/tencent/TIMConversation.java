// Stand-in for the old Tencent IM SDK (no IM server here): a sent message is reported as sent.
package com.tencent;

public class TIMConversation {
    TIMConversation() {
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        callBack.onSuccess(message);
    }
}
