// Stand-in for the old Tencent IM SDK: the kind of a message element.
package com.tencent;

public enum TIMElemType {
    /**
     * Only Text and Image are declared; the SDK also has kinds such as Sound and Custom.
     */
    Text, Image
}
