/*
 * Wraps a page of OrderData; cur_page and length are strings, total an Int.
 */
package com.mideren.bnyh.app.bean

data class OrderListBean(
    val cur_page: String,
    val data: List<OrderData>,
    val length: String,
    val total: Int
)
