package com.player.bk_base.data

/**
 * One web source of a video, opened outside the app.
 */
data class HTML(
    val id: String,
    val playName: String,
    val playUrl: String
)
