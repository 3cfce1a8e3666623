/*
 * Wraps a nullable list of Data items with paging counts.
 */
package com.mideren.bnyh.app.bean

data class VoteListBean(
    val data: ArrayList<Data>?,
    val pagenum: String,
    val sumnum: Int,
    val sumpage: Int
)
