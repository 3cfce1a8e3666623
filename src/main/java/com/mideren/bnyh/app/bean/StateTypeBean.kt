/*
 * Carries code, status and msg; code and status may be null, but msg may not.
 */
package com.mideren.bnyh.app.bean

data class StateTypeBean(
    val code: Int?,
    val status: Int?,
    val msg: String
)
