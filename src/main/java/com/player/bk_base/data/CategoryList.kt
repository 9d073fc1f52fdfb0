package com.player.bk_base.data

/**
 * One row of the category screen: the date-tab strip (tabList), a filter row (categoryList) or a
 * movie tile (movies). selectCategory holds the chosen tab or filter.
 */
data class CategoryList(
    val type: CategoryType,
    var categoryList: List<String>? = null,
    val tabList: List<VideoTabModelItem>? = null,
    val movies: MovieInfo? = null,
    var selectCategory: String? = null
) {
    val itemType get() = type
    val movieInfo get() = movies
    val categoryVideoList get() = tabList
}
