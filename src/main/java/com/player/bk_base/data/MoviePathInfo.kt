package com.player.bk_base.data

/**
 * No field has a default, so all four values must be supplied when constructing it.
 */
data class MoviePathInfo(
    val DOWN: List<DOWN>,
    val HTML: List<HTML>,
    val M3U8: List<M3U8>,
    val videoName: String
)
