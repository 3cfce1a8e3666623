/*
 * Groups two lists of FirstAgent, either of which may be null rather than empty.
 */
package com.mideren.bnyh.app.bean

data class AgentTeamBean(
    val first_agent: List<FirstAgent>?,
    val second_agent: List<FirstAgent>?
)
