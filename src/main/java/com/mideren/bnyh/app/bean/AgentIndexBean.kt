/*
 * Holds one record of seventeen non-null string fields covering status, account, balance and
 * contact details.
 */
package com.mideren.bnyh.app.bean

/**
 * Amounts such as balance and frozen_amount are kept as text and need parsing before any
 * arithmetic.
 */
data class AgentIndexBean(
    val agent_status: String,
    val ali_account: String,
    val amount: String,
    val balance: String,
    val bank: String,
    val code: String,
    val create_at: String,
    val frozen_amount: String,
    val id: String,
    val member: String,
    val member_id: String,
    val mobile: String,
    val name: String,
    val opend: String,
    val portrait: String,
    val reason: String,
    val total_amount: String
)
