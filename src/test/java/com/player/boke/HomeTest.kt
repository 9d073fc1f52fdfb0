/*
 * Tests the home tab of MainActivity: the first tab page's banner and sections, taps that open the
 * player, the shortcut buttons, pull to refresh, switching tabs and the empty view after a failed
 * load. page finds the HomeTabFragment child whose dateType is movie, tv or anime for index 0, 1
 * or 2, and open waits until the first page has items. startedPlayerId takes the next started
 * activity, checks it is PlayerActivity and returns its videoId extra.
 */
package com.player.boke

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.player.bk_base.data.HomeType
import com.player.boke.download.DownloadActivity
import com.player.boke.home.MainActivity
import com.player.boke.home.ui.home.HomeTabFragment
import com.player.boke.play.PlayerActivity
import com.player.boke.record.CollectedActivity
import com.player.boke.record.WatchRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.io.File

class HomeTest : AppTest() {
    private lateinit var main: MainActivity

    private fun page(index: Int): HomeTabFragment =
        main.homeFragment!!.childFragmentManager.fragments.filterIsInstance<HomeTabFragment>()
            .first { it.videoTabModelItem.dateType == listOf("movie", "tv", "anime")[index] }

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // runCatching covers the moments when page(0) throws because the tab fragment is not yet
        // added.
        waitFor { main.homeFragment?.view != null && runCatching { page(0).movieAdapter.items.isNotEmpty() }.getOrDefault(false) }
    }

    private fun startedPlayerId(): Int {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        return intent.getIntExtra("videoId", -1)
    }

    @Test
    fun aTabPageShowsTheBannerAndSectionsAndATapOpensThePlayer() {
        open()
        val items = page(0).movieAdapter.items
        assertEquals(HomeType.Banner, items[0].itemType)
        assertEquals(5, items[0].banner!!.size)
        assertEquals(listOf("最新更新", "评分最高", "为你推荐"), items.filter { it.itemType == HomeType.TITLE }.map { it.itemTitle })
        // Items 2 to 10, nine entries, must be movie tiles of dateType movie sorted by updateTime,
        // newest first.
        val latest = items.subList(2, 11)
        assertEquals(latest.sortedByDescending { it.updateTime }, latest)
        assertTrue(latest.all { it.dateType == "movie" && it.itemType == HomeType.CONTENT })

        val list = page(0).requireBinding().recyclerView
        // the banner and the section titles take the whole row, the movie tiles a third of it
        assertEquals(list.width, list.findViewHolderForAdapterPosition(0)!!.itemView.width)
        assertEquals(list.width / 3, list.findViewHolderForAdapterPosition(2)!!.itemView.width)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(latest[0].id, startedPlayerId())

        // a tap in the middle of the banner opens the movie shown there
        val pages = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewPager2>(R.id.vp2).getChildAt(0)
        val x = pages.width / 2f
        // Picks the child whose bounds span the middle x, the page a tap there lands on.
        val middle = (0 until (pages as ViewGroup).childCount).map { pages.getChildAt(it) }.first { it.left < x && it.right > x }
        assertEquals(items[0].banner!![0].videoName, middle.findViewById<TextView>(R.id.atv_title).text.toString())
        val now = SystemClock.uptimeMillis()
        // A down and an up at the same point 50 ms apart make a tap on the banner.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0))
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10f, 0))
        assertEquals(items[0].banner!![0].id, startedPlayerId())
        // on the first page nothing stands left of it, and a tap there opens nothing
        (pages.parent as ViewPager2).setCurrentItem(0, false)
        // A third of the way from the left is where a previous page would sit; on page 0 none is
        // there, so no activity starts.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, x / 3, 10f, 0))
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x / 3, 10f, 0))
        assertEquals(null, shadowOf(main).nextStartedActivity)
        for (title in items.indices.filter { items[it].itemType == HomeType.TITLE }) {
            list.scrollToPosition(title)
            // Titles further down are scrolled to and bound before their width is measured.
            waitFor { list.findViewHolderForAdapterPosition(title) != null }
            assertEquals(list.width, list.findViewHolderForAdapterPosition(title)!!.itemView.width)
        }

        for ((id, screen) in listOf(R.id.watch_record to WatchRecordActivity::class, R.id.collected to CollectedActivity::class,
            R.id.download to DownloadActivity::class)) {
            main.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun pullToRefreshAsksAgainAndAnotherTabLoadsWhenSelected() {
        open()
        val before = server.requests.count { it.path!!.startsWith("/api/movie/home?dateType=movie") }
        val refresh = page(0).requireBinding().swipeRefresh
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, the same call a swipe gesture ends in.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A new home request for dateType movie and the indicator stopping show the refresh
        // completed.
        waitFor { server.requests.count { it.path!!.startsWith("/api/movie/home?dateType=movie") } > before && !refresh.isRefreshing }

        main.findViewById<ViewPager2>(R.id.vp_category_video).currentItem = 1
        // Tab 1's fragment may not exist yet, so page(1) can throw until it is created.
        waitFor { runCatching { page(1).movieAdapter.items.any { it.dateType == "tv" } }.getOrDefault(false) }
    }

    @Test
    fun aFailedLoadShowsTheEmptyView() {
        open()
        // With the server down the request for tab 2 fails, so that page is expected to show 暂无数据.
        server.shutdown()
        try {
            main.findViewById<ViewPager2>(R.id.vp_category_video).currentItem = 2
            waitFor { runCatching { texts(page(2).requireView()).contains("暂无数据") }.getOrDefault(false) }
        } finally {
            // The server is started again for the rest of the class, since AppTest's stopServer
            // shuts down whatever server holds after all tests.
            server = ApiServer(File("stubs/catalogue.json")).start()
        }
    }
}
