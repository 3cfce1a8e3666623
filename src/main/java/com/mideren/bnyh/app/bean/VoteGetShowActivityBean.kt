/*
 * Carries the vote's total points, the remaining answer time and a top-three list that may be
 * null.
 */
package com.mideren.bnyh.app.bean

data class VoteGetShowActivityBean(
    val sum_integral:String, // 投票总积分
    val surplus_time:Int, // 剩余答题时间
    val top3:List<Top3>? // 排行前三的候选人积分前三
)
