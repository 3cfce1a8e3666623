/*
 * Holds one record of values as read-only, non-null properties with no logic of its own; being a
 * data class, it gets equality, hashing, copy and toString built from every constructor property.
 */
package com.mideren.bnyh.app.bean

/**
 * Properties typed Any accept any non-null value, so readers must check the runtime type before
 * use, while numeric-looking values such as balance and last_latitude are kept as String.
 */
data class FirstAgent(
    val app_id: Any,
    val auth_status: String,
    val balance: String,
    val cash_coupon: String,
    val create_at: String,
    val delete_at: Any,
    val fail_reason: Any,
    val gender: String,
    val id: String,
    val integral: String,
    val is_agent: String,
    val cash: String,
    val last_address: Any,
    val last_latitude: String,
    val last_login_time: Any,
    val last_longitude: String,
    val last_system_edition: Any,
    val last_system_type: Any,
    val member_id: String,
    val mobile: String,
    val nickname: String,
    val password: String,
    val paypassword: Any,
    val portrait: String,
    val push_id: String,
    val qq_id: Any,
    val recommend_code: String,
    val recommend_id: String,
    val status: String,
    val type: String,
    val update_at: String,
    val wx_id: Any
)
