/*
 * Holds ten read-only fields; type is declared Any, so callers must check its runtime type before
 * using it.
 */
package com.mideren.bnyh.app.bean

data class VoteAgreementBean(
    val bgimg: String,
    val content: String,
    val id: String,
    val subheading: String,
    val title: String,
    val type: Any,
    val update_time: String,
    val share_desc: String,
    val share_title: String,
    val banners: String
)
