/*
 * Wraps one surplus count as a non-null Int, compared by value.
 */
package com.mideren.bnyh.app.bean

data class VoteClickOptionBean(
    val surplus: Int
)
