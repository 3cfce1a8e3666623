/*
 * Holds one vote's rules, prizes, organisers and images as a read-only value.
 */
package com.mideren.bnyh.app.bean

/**
 * All fields are non-null Strings, so the times and the is_admin and is_gift flags stay text.
 */
data class VoteRuleBean(
    val assist_company: String,
    val desc: String,
    val end_time: String, //结束时间
    val icon: String, //logo
    val id: String,
    val is_admin: String,
    val is_gift: String,
    val main_company: String,
    val matters: String,
    val name_company: String,
    val prize_desc: String,
    val prize_show: String,
    val sign_time: String,
    val bgimg: String,
    val start_time: String, //开始时间
    val title: String, //标题
    val type: String
)
