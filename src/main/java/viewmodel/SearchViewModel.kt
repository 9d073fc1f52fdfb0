/*
 * Runs paged keyword searches and loads the hot-search list through MovieRepository in
 * viewModelScope. search stores the keyword and restarts at page 1, and loadMore advances the
 * page. Both go through loadPage, which sends keyword, page and size as string filters. keyword
 * and pageNum are state shared by these calls, so loadMore continues the last search.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.player.bk_base.data.MovieModel
import com.player.bk_base.data.SearchHotModel
import com.player.bk_base.net.Result
import com.player.boke.R
import com.player.boke.repository.MovieRepository
import kotlinx.coroutines.launch

/**
 * Keyword search in pages of 10 and the hot-search list, whose first three entries get a rank icon.
 */
class SearchViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    private val searchLiveData = MutableLiveData<MovieModel>()
    private val hotLiveData = MutableLiveData<List<SearchHotModel>>()
    private var keyword = ""
    private var pageNum = 1

    val searchResult: LiveData<MovieModel> get() = searchLiveData
    val hotSearch: LiveData<List<SearchHotModel>> get() = hotLiveData

    fun search(word: String) {
        keyword = word
        pageNum = 1
        loadPage()
    }

    fun loadMore() {
        pageNum++
        loadPage()
    }

    private fun loadPage() {
        val filters = mapOf("videoName" to keyword, "pageNum" to pageNum.toString(), "pageSize" to PAGE_SIZE.toString())
        viewModelScope.launch {
            // A page is last when its pageNum reaches pages: page 3 of 3 sets isLastPage, page 2
            // of 3 does not.
            when (val result = movieRepository.getMovieList(filters)) {
                is Result.Success -> searchLiveData.value = result.data.also { it.isLastPage = it.pageNum >= it.pages }
                is Result.Error -> {
                    // A failed loadMore undoes its increment, so the next call asks for the same
                    // page again; a failed first page stays at 1.
                    if (pageNum > 1) pageNum--
                    messageLiveData.value = result.exception.message + "[${result.code}]"
                }
            }
        }
    }

    fun loadHotSearch() {
        viewModelScope.launch {
            val result = movieRepository.getMovieSearchHotList()
            if (result is Result.Success) {
                // Only the first three entries get an icon, or fewer if the list is shorter, since
                // take keeps index within HOT_ICONS; an error result posts nothing.
                result.data.take(HOT_ICONS.size).forEachIndexed { index, hot -> hot.hotResId = HOT_ICONS[index] }
                hotLiveData.value = result.data
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
        val HOT_ICONS = intArrayOf(R.drawable.ic_hot_1, R.drawable.ic_hot_2, R.drawable.ic_hot_3)
    }
}
