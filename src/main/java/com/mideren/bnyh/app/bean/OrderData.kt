/*
 * Holds one order entry as strings, amounts included; only finished and refused are nullable, and
 * can_apply is an Int.
 */
package com.mideren.bnyh.app.bean

data class OrderData(
    val finished: String?,
    val id: String,
    val name: String,
    val no: String,
    val refused: String?,
    val status: String,
    val can_apply:Int,
    val discount: String,
    val pay_type: String,
    val actual_pay: String,
    val amount: String,
    val c_no:String,
    val c_img:String,
)
