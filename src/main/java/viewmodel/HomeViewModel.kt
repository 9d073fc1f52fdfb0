/*
 * Loads the home tab's list of tabs and one tab's sections through MovieRepository inside
 * viewModelScope, and publishes them to LiveData. loadData fills the tab list, sets the title from
 * the first tab's dateTypeName, or posts an error text with its code. loadMovies sends the chosen
 * dateType as a filter and always posts a model.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.player.bk_base.data.VideoHomeModel
import com.player.bk_base.data.VideoTabModelItem
import com.player.bk_base.net.Result
import com.player.boke.repository.MovieRepository
import kotlinx.coroutines.launch

/**
 * The home tab's tabs (loadData) and one tab's sections (loadMovies). The title is the name of the
 * first tab.
 */
class HomeViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    private val tabsLiveData = MutableLiveData<List<VideoTabModelItem>>()
    private val homeData = MutableLiveData<VideoHomeModel>()
    private val titleData = MutableLiveData<String>()

    val tabs: LiveData<List<VideoTabModelItem>> get() = tabsLiveData
    val title: LiveData<String> get() = titleData

    fun getTitleData(): LiveData<String> = titleData

    fun getHomeData(): LiveData<VideoHomeModel> = homeData

    fun loadData() {
        viewModelScope.launch {
            when (val result = movieRepository.getMovieTabList()) {
                is Result.Success -> {
                    tabsLiveData.value = result.data
                    // With an empty tab list firstOrNull gives null and the title keeps whatever
                    // value it had.
                    result.data.firstOrNull()?.let { titleData.value = it.dateTypeName }
                }
                is Result.Error -> messageLiveData.value = result.exception.message + "[${result.code}]"
            }
        }
    }

    fun loadMovies(dateType: String) {
        viewModelScope.launch {
            // An error still posts a value, a model built from nulls and false, while success sets
            // isSuccess true on the loaded data, so observers can tell the two apart by that flag.
            homeData.value = when (val result = movieRepository.getMovieListByTab(mapOf("dateType" to dateType))) {
                is Result.Success -> result.data.also { it.isSuccess = true }
                is Result.Error -> VideoHomeModel(null, null, null, null, false)
            }
        }
    }
}
