// Stand-in for the old Tencent IM SDK (no IM server here): a sent message is reported as sent.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        message.conversation = this;
        // Reports success at once, while the SDK first sends the message to its server.
        callBack.onSuccess(message);
    }
}
