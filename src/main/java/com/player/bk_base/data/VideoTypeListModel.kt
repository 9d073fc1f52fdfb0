/*
 * Holds three reassignable, mutable string lists: area, datePosted and videoType.
 */
package com.player.bk_base.data

data class VideoTypeListModel(
    var area : MutableList<String>,
    var datePosted : MutableList<String>,
    var videoType : MutableList<String>,
)
