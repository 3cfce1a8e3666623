/*
 * Wraps the single string field sting in an immutable value holder.
 */
package com.mideren.bnyh.app.bean

data class VoteAddOptionBean(
    val sting:String
)
