/*
 * Holds one page of activity entries, with a list that may be null, plus the page number and
 * totals.
 */
package com.mideren.bnyh.app.bean

import java.util.ArrayList

data class VoteGetActivityBean(val data:ArrayList<GetActivityData>?,val pagenum:String,val sumnum:Int,val sumpage:Int)
