/*
 * Groups four nullable MovieInfo lists with a mutable isSuccess flag.
 */
package com.player.bk_base.data

data class VideoHomeModel(
    val rand: List<MovieInfo>?,
    val recommend: List<MovieInfo>?,
    val scor: List<MovieInfo>?,
    val updatetime: List<MovieInfo>?,  // 最新
    var isSuccess: Boolean
)
