// Stand-in for JMessage: a message to a group.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final MessageContent content;
    private final UserInfo fromUser;
    private BasicCallback onSendComplete;

    public Message(MessageContent content, UserInfo fromUser) {
        this.content = content;
        this.fromUser = fromUser;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /**
     * Only stored here; JMessage itself calls this callback once the send ends.
     */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
