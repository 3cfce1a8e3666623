/*
 * Holds one record of text fields as a Kotlin data class, which generates equals, hashCode, copy
 * and toString from all sixteen properties.
 */
package com.mideren.bnyh.app.bean

/**
 * Only desc may be null; flags and times such as is_admin and start_time stay strings for callers
 * to parse.
 */
data class Data(
        val assist_company: String,
        val desc: String?,
        val end_time: String,
        val icon: String,
        val id: String,
        val is_admin: String,
        val is_gift: String,
        val main_company: String,
        val matters: String,
        val name_company: String,
        val prize_desc: String,
        val prize_show: String,
        val sign_time: String,
        val start_time: String,
        val title: String,
        val type: String
)
