package com.player.bk_base.data

/**
 * One download source of a video.
 */
data class DOWN(
    val id: String,
    val playName: String,
    val playUrl: String
)
