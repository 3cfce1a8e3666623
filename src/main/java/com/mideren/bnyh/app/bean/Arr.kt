/*
 * Holds nine non-null String fields, so id-like values stay text rather than numbers.
 */
package com.mideren.bnyh.app.bean

data class Arr(
    val aid: String,
    val cid: String,
    val id: String,
    val level: String,
    val name: String,
    val nickname: String,
    val num: String,
    val oid: String,
    val pid: String
)
