/*
 * Tests the category tab of MainActivity against the API server: its date tabs and filter rows,
 * paging of the movie grid, and the search box. open selects the tab and waits for the first page.
 * chip finds a chip in one of the four horizontal strips at the top of the list. lastList reads
 * the latest list request the server received, so a test can check the query the app sent.
 */
package com.player.boke

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.list.CategoryAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.player.bk_base.data.CategoryType
import com.player.boke.home.MainActivity
import com.player.boke.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CategoryTest : AppTest() {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    /**
     * The category list is the first adapter of a ConcatAdapter; movies keeps only its VIDEO rows.
     */
    private val adapter get() = (list.adapter as ConcatAdapter).adapters[0] as CategoryAdapter
    private val movies get() = adapter.items.filter { it.itemType == CategoryType.VIDEO }.map { it.movieInfo!! }
    private fun lastList() = server.requests.last { it.path!!.startsWith("/api/movie/list") }.requestUrl!!

    /** The chip [text] of a tab or filter row, scrolled into view. */
    private fun chip(text: String): android.widget.TextView {
        // Rows 0 to 3 hold the date tabs and the three filter rows; a chip matches a plain string
        // item or a tab whose dateTypeName equals text.
        for (row in 0 until 4) {
            val strip = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.rv_category_video)
            val position = (0 until strip.adapter!!.itemCount).firstOrNull {
                val item = (strip.adapter as com.chad.library.adapter4.BaseQuickAdapter<*, *>).getItem(it)
                item == text || (item as? com.player.bk_base.data.VideoTabModelItem)?.dateTypeName == text
            } ?: continue
            // The chip may be off screen; scrolling and waiting lets its view be laid out before
            // find looks for it.
            strip.scrollToPosition(position)
            waitFor { find(strip, text) != null }
            return find(strip, text)!!
        }
        error("no chip $text")
    }

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_category
        waitFor { main.categoryFragment?.view != null }
        list = main.categoryFragment!!.requireView().findViewById(R.id.rv_video)
        // 21 tiles is the first page; waiting for the 美国 chip as well makes sure the filter rows
        // are bound.
        waitFor { movies.size == 21 && find(list, "美国") != null }
    }

    @Test
    fun showsDateTabsFiltersAndPagesOf21UntilTheEnd() {
        open()
        // the date tabs and the three filter rows take the whole width and scroll sideways, the movie tiles a third of it
        for (row in 0 until 4) {
            val strip = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.rv_category_video)
            assertEquals(list.width, strip.width)
            assertTrue(strip.layoutManager!!.canScrollHorizontally())
        }
        assertEquals(list.width / 3, list.findViewHolderForAdapterPosition(4)!!.itemView.width)
        val shown = texts(list)
        assertTrue(shown.containsAll(listOf("电影", "电视剧", "动漫", "2024", "动作", "大陆")))
        assertEquals("科幻", chip("科幻").text.toString())
        // Each of the three filter rows contributes one 全部 chip, so exactly three appear.
        assertEquals(3, shown.count { it == "全部" })
        assertEquals("movie", lastList().queryParameter("dateType"))

        // scrolling to the end loads the next pages until the catalogue's 45 movies are shown
        waitFor {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            movies.size == 45
        }
        // Once the end is reached, further scrolls must send no more requests, and no movie may be
        // listed twice.
        val requests = server.requests.size
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            waitFor { true }
        }
        assertEquals(requests, server.requests.size)
        assertEquals(45, movies.map { it.id }.distinct().size)
    }

    @Test
    fun aFilterReloadsPageOneWithOnlyMatchingMoviesAndADateTabResetsFilters() {
        open()
        chip("科幻").performClick()
        waitFor { lastList().queryParameter("videoType") == "科幻" && movies.isNotEmpty() && movies.all { it.videoType == "科幻" } }
        assertEquals("1", lastList().queryParameter("pageNum"))

        chip("电视剧").performClick()
        waitFor { lastList().queryParameter("dateType") == "tv" && movies.isNotEmpty() && movies.all { it.dateType == "tv" } }
        assertEquals("", lastList().queryParameter("videoType"))
        // Choosing a date tab puts each filter row, items 1 to 3, back on 全部.
        waitFor { adapter.items.take(4).drop(1).all { it.selectCategory == "全部" } && chip("古装").text == "古装" }
    }

    @Test
    fun theSearchBoxOpensSearch() {
        open()
        main.categoryFragment!!.requireView().findViewById<android.view.View>(R.id.tv_search).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
