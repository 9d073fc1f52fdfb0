/*
 * Describes one page of MovieInfo results together with paging counters such as page number, size,
 * total and neighbouring page numbers.
 */
package com.player.bk_base.data

/**
 * Only isLastPage is var, so it can change after construction.
 */
data class MovieModel(
    val endRow: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean,
    val isFirstPage: Boolean,
    var isLastPage: Boolean,
    val list: List<MovieInfo>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val navigatePages: Int,
    val navigatepageNums: List<Int>,
    val nextPage: Int,
    val pageNum: Int,
    val pageSize: Int,
    val pages: Int,
    val prePage: Int,
    val size: Int,
    val startRow: Int,
    val total: Int
)
