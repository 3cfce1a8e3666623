// Stand-in for the old Tencent IM SDK (no IM server here): joining and leaving a group report success.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        // Every group id succeeds at once, and nothing reaches a server.
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        callBack.onSuccess();
    }
}
