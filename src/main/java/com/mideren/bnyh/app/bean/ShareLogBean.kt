/*
 * Holds a share log entry's title, amount and create_at, all kept as strings.
 */
package com.mideren.bnyh.app.bean

data class ShareLogBean(
   val title:String,
   val amount:String,
   val create_at:String
)
