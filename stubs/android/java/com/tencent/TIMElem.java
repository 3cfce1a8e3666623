// Stand-in for the old Tencent IM SDK: one element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
