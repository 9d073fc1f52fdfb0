/*
 * Holds the category filter state and pages of videos for the category screen, fetched through
 * MovieRepository and handed out as LiveData. getVideoTypeList must succeed first: it builds four
 * rows in categoryItems (the tab row with its dateType selection, then the date-posted, video-type
 * and area filters), and every other loader indexes those rows directly. getVideoChildTab fills
 * the three filter rows for the selected tab, while getVideoList turns the current selections plus
 * pageNum into a 21-item page request and advances pageNum on success. Errors go to the base class
 * error message LiveData with the result code appended.
 */
package com.player.boke.home.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.player.bk_base.data.CategoryList
import com.player.bk_base.data.CategoryType
import com.player.bk_base.net.Result
import com.player.boke.repository.MovieRepository
import viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {

    private val videoListLiveData = MutableLiveData<VideoListModel>()
    private val categoryLiveData = MutableLiveData<List<CategoryList>>()
    /**
     * The same list instance is posted to categoryLiveData, so selections changed here are visible
     * through categories.value without a new post.
     */
    private val categoryItems: MutableList<CategoryList> = ArrayList()

    /**
     * Number of the next page to request; reset to 1 by reloadFirstPage and resetAndLoad and
     * advanced only after a successful page.
     */
    private var pageNum = 1

    val videoListData: LiveData<VideoListModel> get() = videoListLiveData
    val categories: LiveData<List<CategoryList>> get() = categoryLiveData

    fun getVideoChildTab() {
        viewModelScope.launch(Dispatchers.Main) {
            // Row 0's selected tab supplies the dateType parameter for the filter options.
            val parentTab = categoryItems[0].selectCategory ?: ""
            val params = mutableMapOf<String, String>()
            params["dateType"] = parentTab
            val movieTabListResult = movieRepository.getMovieTypeList(params)
            if (movieTabListResult is Result.Success) {
                // On success every filter row goes back to the "全部" entry, which is also inserted
                // at the front of each new option list; on failure the rows are left unchanged and
                // nothing is posted.
                categoryItems[1].selectCategory = "全部"
                categoryItems[2].selectCategory = "全部"
                categoryItems[3].selectCategory = "全部"

                categoryItems[1].categoryList =
                    movieTabListResult.data.datePosted.toMutableList().also { it.add(0, "全部") }
                categoryItems[2].categoryList =
                    movieTabListResult.data.videoType.toMutableList().also { it.add(0, "全部") }
                categoryItems[3].categoryList =
                    movieTabListResult.data.area.toMutableList().also { it.add(0, "全部") }
                categoryLiveData.postValue(categoryItems)
            }
        }
    }

    fun getVideoList() {
        viewModelScope.launch(Dispatchers.Main) {
            val str = mutableMapOf<String, String>()

            // A null, empty or "全部" selection is sent as an empty value, and any other selection
            // is sent as it is. Row 2 feeds videoType, row 3 feeds area and row 1 feeds
            // datePosted.
            str["videoType"] = if (categoryItems[2].selectCategory.isNullOrEmpty()
                || categoryItems[2].selectCategory == "全部"
            ) "" else categoryItems[2].selectCategory ?: ""
            str["area"] = if (categoryItems[3].selectCategory.isNullOrEmpty()
                || categoryItems[3].selectCategory == "全部"
            ) "" else categoryItems[3].selectCategory ?: ""
            str["datePosted"] = if (categoryItems[1].selectCategory.isNullOrEmpty()
                || categoryItems[1].selectCategory == "全部"
            ) "" else categoryItems[1].selectCategory ?: ""
            str["dateType"] = categoryItems[0].selectCategory ?: ""
            str["pageNum"] = pageNum.toString()
            str["pageSize"] = 21.toString()

            when (val result = movieRepository.getMovieList(str)) {
                is Result.Success -> {
                    // The last page is reached when the items seen so far reach the total: pageNum
                    // 2 with 21 items gives 21 + 21 = 42, so a total of 40 ends paging while a
                    // total of 50 does not.
                    videoListLiveData.postValue(
                        VideoListModel(
                            result.data.list.map {
                                CategoryList(
                                    movies = it,
                                    type = CategoryType.VIDEO,
                                    selectCategory = ""
                                )
                            },
                            pageNum,
                            result.data.total <= (pageNum - 1) * 21 + result.data.list.size
                        )
                    )
                    // Incremented after posting, so the model carries the number of the page just
                    // loaded.
                    pageNum++
                }
                is Result.Error -> {
                    // A failure posts an empty page marked as last so the footer stops asking, and
                    // pageNum is not advanced, so the next request asks for the same page.
                    videoListLiveData.postValue(
                        VideoListModel(
                            emptyList(),
                            pageNum,
                            true
                        )
                    )
                    mutableErrorMessage().postValue(result.exception.message + "[${result.code}]")
                }
            }
        }

    }

    fun resetAndLoad() {
        pageNum = 1
        // Every row except the tab row at index 0 goes back to "全部" before the two loads start, so
        // the video request goes out with empty filter values.
        for ((index, i) in categoryItems.withIndex()) {
            if (index > 0) {
                i.selectCategory = "全部"
            }

        }
        // Both loads are launched without waiting for each other, and the page request already
        // sees the reset selections.
        getVideoChildTab()
        getVideoList()
    }

    fun reloadFirstPage() {
        pageNum = 1
        getVideoList()
    }

    fun getVideoTypeList() {
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = movieRepository.getMovieTabList()) {
                is Result.Success -> {
                    // Rebuilds the rows from scratch, so a repeated call does not leave stale rows
                    // behind; the first tab's dateType becomes the initial selection.
                    categoryItems.clear()
                    categoryItems.add(
                        CategoryList(
                            tabList = result.data,
                            selectCategory = result.data[0].dateType,
                            type = CategoryType.CATEGORY_VIDEO
                        )
                    )
                    categoryItems.add(
                        CategoryList(categoryList = listOf("全部"), type = CategoryType.CATEGORY, selectCategory = "全部")
                    )
                    categoryItems.add(
                        CategoryList(categoryList = listOf("全部"), type = CategoryType.CATEGORY, selectCategory = "全部")
                    )
                    categoryItems.add(
                        CategoryList(categoryList = listOf("全部"), type = CategoryType.CATEGORY, selectCategory = "全部")
                    )
                    // Shown at once, so the first page, which may come back before the type
                    // lists, finds the rows in place.
                    categoryLiveData.postValue(categoryItems)
                    // The filter options and page one are then requested, and both read the rows
                    // just built.
                    getVideoChildTab()
                    reloadFirstPage()
                }
                is Result.Error -> {
                    mutableErrorMessage().postValue(result.exception.message + "[${result.code}]")
                }
            }
        }
    }


    /**
     * One page of results: movie holds the videos wrapped as VIDEO rows, pageNum the page they
     * came from, and isLastPage whether paging has ended, which is also true after a failure.
     */
    data class VideoListModel(
        val movie: List<CategoryList>?,
        val pageNum: Int,
        val isLastPage: Boolean
    )

}
