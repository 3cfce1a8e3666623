// Stand-in for JMessage (no IM server here): login, join, leave and send report success (code 0); no message ever arrives, so receivers are not kept.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String SUCCESS = "Success";
    private static UserInfo myInfo;
    private static final Set<Long> joinedGroups = new HashSet<>();

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }

    /**
     * Here the callback runs before login returns; JMessage answers later, after its server
     * replies.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = new UserInfo(userName);
        callback.gotResult(0, SUCCESS);
    }

    /** The signed-in user, or null before login. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    /**
     * Both arguments are ignored and nothing is sent; JMessage uploads the given field.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        callback.gotResult(0, SUCCESS);
    }

    public static void applyJoinGroup(long groupId, String reason, BasicCallback callback) {
        joinedGroups.add(groupId);
        callback.gotResult(0, SUCCESS);
    }

    public static void exitGroup(long groupId, BasicCallback callback) {
        joinedGroups.remove(groupId);
        callback.gotResult(0, SUCCESS);
    }

    /** The members known here: the signed-in user, if it joined the group. */
    public static void getGroupMembers(long groupId, RequestCallback<List<GroupMemberInfo>> callback) {
        List<GroupMemberInfo> members = new ArrayList<>();
        if (myInfo != null && joinedGroups.contains(groupId)) members.add(new GroupMemberInfo());
        callback.gotResult(0, SUCCESS, members);
    }

    /**
     * The group id is ignored, so the message names no target group.
     */
    public static Message createGroupTextMessage(long groupId, String text) {
        return new Message(new TextContent(text), myInfo);
    }

    public static void sendMessage(Message message) {
        BasicCallback callback = message.getOnSendCompleteCallback();
        if (callback != null) callback.gotResult(0, SUCCESS);
    }
}
