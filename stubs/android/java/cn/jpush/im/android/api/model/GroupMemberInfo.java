// Stand-in for JMessage: one member of a group.
package cn.jpush.im.android.api.model;

public class GroupMemberInfo {
}
