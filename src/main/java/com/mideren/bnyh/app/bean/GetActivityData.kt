/*
 * Carries one record of string fields as a data class, with show_num as its only property that can
 * change after construction.
 */
package com.mideren.bnyh.app.bean

/**
 * Only c_link and acltype may be null; show_num is a var and counts in equals and hashCode, so
 * avoid changing it on an instance used as a hash key.
 */
data class GetActivityData(val aid: String,
                           val c_link: String?,
                           val cid: String,
                           val desc: String,
                           val icon: String,
                           val id: String,
                            var show_num: String,
                           val status: String,
                           val title: String,
                            val uid: String,
                           val value: String,
                            val c_name : String,
                            val acltype: String?)
