/*
 * Holds an integer code and a status string as one immutable value.
 */
package com.mideren.bnyh.app.bean

data class AgentStateBean(
    val code: Int,
    val status: String
)
