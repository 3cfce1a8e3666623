// Stand-in for the old Tencent IM SDK: a message made here, so its sender is the signed-in user's profile.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;

    /** The conversation the message was sent on; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public TIMUserProfile getSenderProfile() {
        // Always the signed-in user's profile, while the SDK gives the actual sender's profile.
        return TIMFriendshipManager.getInstance().self;
    }
}
