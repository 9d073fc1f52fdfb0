/*
 * Holds one search entry; hotResId defaults to -1 when omitted.
 */
package com.player.bk_base.data

data class SearchHotModel(
    val id: Int,
    val searchContent: String,
    val searchCount: Int,
    var hotResId: Int = -1

)
