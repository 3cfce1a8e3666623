/*
 * Wraps one id as a non-null string; instances with equal ids compare equal.
 */
package com.mideren.bnyh.app.bean

data class VoteEditUserOptionBean(
    val id: String
)
