/*
 * Holds the playback state for one movie and a recommended list, each exposed as LiveData.
 * selectMovie loads a movie's details, picks the entry whose id equals selectedId (or else the
 * first), flags it checked and publishes a VideoPlayInfoCurr with isNew set. setMoviePlayInfo and
 * currentToNextVideo then switch among entries of that loaded list: they move the checked flag and
 * republish with isNew false and no name. getCheckedMovieList reads the flag back.
 * currentMoviePlayId has to run before selectMovie to preselect an entry, and switching entries
 * only does anything once playInfo holds a value.
 */
package com.player.boke.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.player.bk_base.data.M3U8
import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.MoviePathInfo
import com.player.bk_base.net.Result
import com.player.boke.repository.MovieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

class PlayerViewModel(private val movieRepository: MovieRepository) : BaseViewModel() {
    private val playInfo = MutableLiveData<VideoPlayInfoCurr?>()
    private val movieList = MutableLiveData<List<MovieInfo>>()
    /**
     * Read only by selectMovie; when no loaded entry has this id, the first entry is played
     * instead.
     */
    var selectedId = ""

    fun currentMoviePlayId(id: String) {
        selectedId = id
    }
    /**
     * Returns null when nothing is loaded or when no entry is flagged checked.
     */
    fun getCheckedMovieList(): M3U8? =
        playInfo.getValue()?.moviePathInfo?.m3U8?.firstOrNull { obj: M3U8 ->
            obj.isChecked
        }

    fun selectMovie(id: Int?) {
        // Runs on the IO dispatcher, so results are published with postValue rather than by
        // setting value.
        viewModelScope.launch(Dispatchers.IO) {
            val paramMap: MutableMap<String, String> = LinkedHashMap()
            paramMap["videoId"] = id.toString()
            val movieInfoResult = movieRepository.getMovieInfo(paramMap)
            if (movieInfoResult is Result.Success) {
                val data = movieInfoResult.data!!
                val m3U8List = data.m3U8
                // On an empty list nothing is posted, and playInfo keeps its previous value.
                if (!m3U8List.isEmpty()) {
                    var url: String
                    // With selectedId "7" and entry ids "5" and "7", the second entry's playUrl is
                    // used and that entry is flagged checked.
                    val selectM3U8 =
                        m3U8List.firstOrNull { m3U8: M3U8 -> m3U8.id == selectedId }
                    if (selectM3U8 != null) {
                        url = selectM3U8.playUrl
                        selectM3U8.isChecked = true
                    } else {
                        url = m3U8List[0].playUrl
                        m3U8List[0].isChecked = true
                    }
                    playInfo.postValue(VideoPlayInfoCurr(true, url, data, data.videoName))
                }
            } else if (movieInfoResult is Result.Error) {
                // The exception message is followed by the code in brackets, e.g. "message[404]".
                messageLiveData.postValue(movieInfoResult.exception.message + "[${movieInfoResult.code}]")
            }
        }
    }

    fun dataInfo(videoType: String?, dataType: String?) {
        // Runs on the main dispatcher, so movieList.value can be set directly; a failed result
        // leaves the list unchanged.
        viewModelScope.launch {
            val paramMap: MutableMap<String, String> = LinkedHashMap()
            paramMap["videoType"] = videoType ?: ""
            paramMap["dateType"] = dataType ?: ""
            val listResult = movieRepository.getMovieRecommend(paramMap)
            if (listResult is Result.Success) {
                val data = listResult.data
                movieList.value = data
            }
        }
    }

    fun getRecommendedList(): LiveData<List<MovieInfo>> {
        return movieList
    }

    fun moviePlayInfo(): LiveData<VideoPlayInfoCurr?> {
        return playInfo
    }

    fun refreshCanPlay(movieId: Int) {
        viewModelScope.launch {
            val resultT = movieRepository.hideVideoDetail(movieId)
            // Only a successful result produces a message; failures are silent.
            if (resultT is Result.Success) {
                messageLiveData.value = "反馈成功"
            }
        }
    }

    /**
     * With 3 entries and index 1 checked, entry 2 is selected; when the last entry or no entry is
     * checked, nothing changes.
     */
    fun currentToNextVideo() {
        val stream = playInfo.value?.moviePathInfo?.m3U8
        val indexOfChecked =
            stream?.indexOfFirst { obj: M3U8? -> obj!!.isChecked } ?: -1
        val episodeCount = stream?.size ?: -1
        if (stream != null && (indexOfChecked >= 0 && indexOfChecked < episodeCount - 1)) {
            setMoviePlayInfo(stream[indexOfChecked + 1])
        }
    }

    fun setMoviePlayInfo(m3u8: M3U8) {
        // Does nothing if this entry is already checked. Otherwise it clears every flag before
        // setting this one, so the chosen entry is the one getCheckedMovieList returns.
        if (!m3u8.isChecked) {
            playInfo.value?.moviePathInfo?.m3U8?.forEach { m3U8: M3U8? -> m3U8!!.isChecked = false }
            m3u8.isChecked = true
            val playUrl: String = m3u8.playUrl
            // Keeps the loaded moviePathInfo, with isNew false and a null name, to mark this as a
            // switch within the same movie.
            playInfo.setValue(VideoPlayInfoCurr(false, playUrl, playInfo.getValue()!!.moviePathInfo, null))
        }
    }

    data class VideoPlayInfoCurr(
        val isNew: Boolean,
        val url: String,
        val moviePathInfo: MoviePathInfo,
        val videoName: String?
    ) {
        /**
         * Aliases that return the constructor values under other names.
         */
        val pathInfo get() = moviePathInfo
        val showSeries get() = isNew
        val playUrl get() = url
    }
}
