/*
 * Holds one movie's descriptive fields as strings, plus mutable item title, item type and banner
 * fields, so one entry can carry a nested list of MovieInfo items.
 */
package com.player.bk_base.data

/**
 * Every property has a default, so a no-argument instance is valid; id defaults to -1 rather than
 * 0.
 */
data class MovieInfo(
    val actor: String = "",
    val area: String = "",
    val clarity: String = "",
    val coverUrl: String = "",
    val datePosted: String = "",
    val dateSource: String = "",
    val dateType: String = "",
    val director: String = "",
    val id: Int = -1,
    val otherId: String = "",
    val score: String = "",
    val updateTime: String = "",
    val videoLanguage: String = "",
    val videoName: String = "",
    val videoOtherName: String = "",
    val videoType: String = "",
    var itemTitle: String = "",
    var itemType: HomeType = HomeType.CONTENT,
    var banner: List<MovieInfo>? = emptyList(),
)
