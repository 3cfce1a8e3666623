package com.mideren.bnyh.app.bean

/**
 * Every field is non-null except show_num, which is var so it can be reassigned after parsing;
 * ranking alone is an Int.
 */
data class VoteGetOptionOneBean(
    val aid:String,  // 活动id
    val c_link:String, // 候选人视频链接
    val cid:String,  // 题目id
    val desc:String, // 候选人描述
    val icon:String, // 候选人头像
    val id:String, // 候选人id
    val ranking:Int,
    var show_num:String, // 候选人投票号
    val status:String, // 候选人状态
    val title:String, // 候选人标题
    val c_name:String,
    val name:String,
    val mobile:String,
    val uid:String,
    val value:String
)
