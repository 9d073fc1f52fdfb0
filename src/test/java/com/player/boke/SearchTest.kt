/*
 * Drives SearchActivity against the stub server. On opening, the results list holds the hot-search
 * adapter; after a search it holds a ConcatAdapter whose first adapter is a MovieAdapter with the
 * matches. hot and movies read whichever adapter is in place and return an empty list otherwise,
 * so a wait on either holds until the right adapter is set. searchFor types a word into the box
 * and sends the IME search action, the way the keyboard's search key would. The history test
 * compares CacheStore's comma-joined string with the history list across a restart and a clear.
 */
package com.player.boke

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.SearchHotModel
import com.player.boke.play.PlayerActivity
import com.player.boke.search.SearchActivity
import com.tencent.mmkv.MMKV
import m9.CacheStore
import movie.MovieAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SearchTest : AppTest() {
    private lateinit var search: SearchActivity
    private val box get() = search.findViewById<EditText>(R.id.tv_search)
    private val results get() = search.findViewById<RecyclerView>(R.id.rv_search)
    /**
     * Typed loosely, as only itemCount and getItem are used.
     */
    private val history get() = search.findViewById<RecyclerView>(R.id.rv_history_search).adapter as BaseQuickAdapter<*, *>

    @Suppress("UNCHECKED_CAST")
    private val hot get() = (results.adapter as? BaseQuickAdapter<SearchHotModel, *>)?.items.orEmpty()
    /**
     * Reads only the first adapter of the ConcatAdapter, which holds the movies; any adapters
     * after it are not read.
     */
    private val movies: List<MovieInfo> get() = ((results.adapter as? ConcatAdapter)?.adapters?.get(0) as? MovieAdapter)?.items.orEmpty()

    private fun open() {
        search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        waitFor { hot.isNotEmpty() }
    }

    private fun searchFor(word: String) {
        box.setText(word)
        // onEditorAction with IME_ACTION_SEARCH reaches the box's editor action handling as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun opensOnHotSearchesAndAKeywordSearchPagesThroughTheMatches() {
        open()
        // ranked by how often each word was searched; the top three carry a rank icon
        assertTrue(hot.any { it.searchContent == "星河" })
        // A list equal to its own descending sort is already ordered by search count.
        assertEquals(hot.sortedByDescending { it.searchCount }, hot)
        // The first three entries carry the three rank icons, in order.
        assertEquals(listOf(R.drawable.ic_hot_1, R.drawable.ic_hot_2, R.drawable.ic_hot_3), hot.take(3).map { it.hotResId })

        searchFor("云")
        // a screen the first page doesn't fill asks for the next page at once
        waitFor { movies.size >= 10 }
        assertTrue(movies.all { it.videoName.contains("云") })
        // Each check scrolls to the last row, which asks for the next page. The wait ends once 15
        // matches are loaded, the count the assertion below expects.
        waitFor {
            results.scrollToPosition(results.adapter!!.itemCount - 1)
            movies.size == 15
        }
        // Fifteen distinct ids show that no page was appended twice.
        assertEquals(15, movies.map { it.id }.distinct().size)

        // a tap on a result opens the player on that movie
        results.scrollToPosition(0)
        waitFor { results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(movies[0].id, intent.getIntExtra("videoId", -1))
    }

    @Test
    fun theHistoryKeepsTheNewest15WithoutRepeatsAcrossARestartAndClears() {
        open()
        (1..16).forEach { searchFor("词$it") }
        // Searching a word again moves it to the front instead of adding a second copy.
        searchFor("词5")
        assertEquals("词5", CacheStore.getSearchHistory().split(",").first())
        assertEquals(15, CacheStore.getSearchHistory().split(",").size)
        assertEquals(1, CacheStore.getSearchHistory().split(",").count { it == "词5" })

        // Initialising MMKV again and opening a new screen must show the same history.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        open()
        assertEquals(15, history.itemCount)
        assertEquals("词5", history.getItem(0))

        search.findViewById<android.view.View>(R.id.iv_delete).performClick()
        assertEquals("", CacheStore.getSearchHistory())
        assertEquals(0, history.itemCount)
        // no stale words stay on screen, and the next search shows just the new word
        val rows = search.findViewById<RecyclerView>(R.id.rv_history_search)
        waitFor { true }
        assertEquals(0, rows.childCount)
        // The delete icon is hidden while there is no history.
        assertFalse(search.findViewById<android.view.View>(R.id.iv_delete).isShown)
        searchFor("长安")
        waitFor { rows.childCount == 1 }
        // The history holds only the new word.
        assertEquals("长安", history.getItem(0))
    }

    @Test
    fun clearingTheBoxBringsTheHotListBack() {
        open()
        searchFor("长安")
        waitFor { movies.isNotEmpty() }
        // Emptying the box, without any search action, brings the hot adapter back.
        box.setText("")
        waitFor { hot.isNotEmpty() }
        // the search was counted by the server and ranks in the hot list
        assertTrue(hot.first { it.searchContent == "长安" }.searchCount >= 3)
    }
}
