// Stand-in for the old Tencent IM SDK: the kind of a conversation.
package com.tencent;

public enum TIMConversationType {
    /**
     * Only Group is declared; the SDK's enum also has C2C.
     */
    Group
}
