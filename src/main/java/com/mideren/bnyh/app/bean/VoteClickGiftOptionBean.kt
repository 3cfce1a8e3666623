/*
 * Wraps one integral value, kept as a non-null string rather than a number.
 */
package com.mideren.bnyh.app.bean

data class VoteClickGiftOptionBean(
    val integral: String
)
