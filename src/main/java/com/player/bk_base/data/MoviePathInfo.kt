/*
 * Pairs a video name with DOWN, HTML and M3U8 lists, which Gson reads from uppercase keys.
 */
package com.player.bk_base.data

import com.google.gson.annotations.SerializedName

data class MoviePathInfo(
    @SerializedName("DOWN") val down: List<DOWN>,
    @SerializedName("HTML") val html: List<HTML>,
    @SerializedName("M3U8") val m3U8: List<M3U8>,
    val videoName: String
)
