/*
 * Holds icon, integral and nickname, all non-null strings; instances with equal fields compare
 * equal.
 */
package com.mideren.bnyh.app.bean

data class Top3(
    val icon: String,
    val integral: String,
    val nickname: String
)
