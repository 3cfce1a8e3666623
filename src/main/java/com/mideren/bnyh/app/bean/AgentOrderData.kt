/*
 * Describes one order row of six non-null strings, so amount and shouyi need parsing for
 * arithmetic.
 */
package com.mideren.bnyh.app.bean

data class AgentOrderData(
    val amount: String,
    val create_at: String,
    val order_no: String,
    val shouyi: String,
    val status: String,
    val username: String
)
