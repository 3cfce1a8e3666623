// Stand-in for the old Tencent IM SDK: the outcome of a request.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
