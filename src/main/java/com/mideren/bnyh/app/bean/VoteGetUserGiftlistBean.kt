package com.mideren.bnyh.app.bean

/**
 * price and id are strings; convert before doing arithmetic.
 */
data class VoteGetUserGiftlistBean(
    val desc:String, // 礼物描述
    val effect:String, // 礼物效果
    val icon:String, // 礼物图标
    val id:String, // 礼物id
    val price:String, // 礼物价格
    val title:String // 礼物标题
)
