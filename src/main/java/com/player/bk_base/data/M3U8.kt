package com.player.bk_base.data

/**
 * One episode stream of a video; isChecked marks the episode that plays or is chosen.
 */
data class M3U8(
    val id: String,
    val playName: String,
    val playUrl: String,
    var isChecked: Boolean = false
)
