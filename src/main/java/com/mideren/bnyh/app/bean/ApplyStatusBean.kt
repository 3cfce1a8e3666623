/*
 * Bundles an integer code with four non-null string fields in one immutable value.
 */
package com.mideren.bnyh.app.bean

data class ApplyStatusBean(
    val code: Int,
    val status: String,
    val mobile: String,
    val nickname: String,
    val plat_url: String
)
