/*
 * Pairs a nullable list of Arr items with a level name.
 */
package com.mideren.bnyh.app.bean

data class VoteResultBean(
    val arr: List<Arr>?,
    val level_name: String
)
