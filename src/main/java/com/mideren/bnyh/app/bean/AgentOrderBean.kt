/*
 * Holds one page of AgentOrderData entries; the list may be null, and only total is an Int.
 */
package com.mideren.bnyh.app.bean

data class AgentOrderBean(
    val cur_page: String,
    val data: List<AgentOrderData>?,
    val length: String,
    val total: Int
)
