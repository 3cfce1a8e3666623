/*
 * Holds one notice's fields as plain strings; its times stay unparsed text.
 */
package com.mideren.bnyh.app.bean

data class GetNoticeListBean(
    val content: String,
    val creationTime: String,
    val id: String,
    val title: String,
    val publish_time: String,
    val publish: String
)
