/*
 * Describes a mutable tree node whose clidr children are the same type; isSelect may be null.
 */
package com.mideren.bnyh.app.bean

data class CoopTitleBean(
    var id:String,
    var level:Int,
    var name:String,
    var clidr:ArrayList<CoopTitleBean>?,
    var isSelect: Boolean?
)
