/*
 * Holds strings tied to a member id; Serializable lets it pass through Java serialization.
 */
package com.mideren.bnyh.app.bean

import java.io.Serializable

data class Msg(
    val bank: String,
    val code: String,
    val create_at: String,
    val id: String,
    val is_default: String,
    val member_id: String,
    val name: String,
    val update_at: String
) : Serializable
