/*
 * Holds one vote option as fourteen non-null string properties.
 */
package com.mideren.bnyh.app.bean

/**
 * As a data class, equality compares all fourteen fields.
 */
data class VoteGetUserOptionBean(
    val aid: String,
    val c_link: String,
    val cid: String,
    val desc: String,
    val name: String,
    val mobile: String,
    val icon: String,
    val id: String,
    val show_num: String,
    val status: String,
    val title: String,
    val uid: String,
    val value: String,
    val feedback: String
)
