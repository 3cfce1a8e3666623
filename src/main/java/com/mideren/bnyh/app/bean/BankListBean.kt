/*
 * Pairs an integer code with a list of Msg entries that may be null.
 */
package com.mideren.bnyh.app.bean

data class BankListBean(
    val code: Int,
    val msg: List<Msg>?
)
