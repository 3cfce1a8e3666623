/*
 * Plain data for one chat message: avatar, nickname and message text.
 */
package cn.net.eldatia.zjt.units.user_course_live.model;

import java.io.File;

public class ChatRoomBean {
    public File icHeaderFile; //头像文件
    public String icHeader; //头像
    public String userNickName; //用户昵称
    public String userMessage; //用户名聊天信息
}
