/*
 * Holds a nullable integer code and message, so either may be absent.
 */
package com.mideren.bnyh.app.bean

data class AgentAgreementBean(
    val code: Int?,
    val msg: String?,
)
