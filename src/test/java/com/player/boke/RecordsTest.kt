/*
 * Checks the watch-history and collection screens against records made by really playing two
 * movies in the @Before step: movie 48 is only watched, while movie 56 is watched and collected.
 * Records are read from each screen's BaseQuickAdapter items. Swipe and drag both go through the
 * list's ItemTouchHelper, whose callback is read by reflection, so a swipe can be applied without
 * a full gesture. A deletion is checked in three places: on screen, in what RecordLoader returns,
 * and on a newly built screen.
 */
package com.player.boke

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.player.bk_base.data.VideoWatchRecord
import com.player.boke.play.PlayerActivity
import com.player.boke.record.CollectedActivity
import com.player.boke.record.WatchRecordActivity
import history.RecordLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class RecordsTest : AppTest() {
    /** Watches movie 48, then movie 56 which is also collected; each record is saved on pause. */
    @Before
    fun watchTwoMovies() {
        // Order matters: 56 is saved after 48, so a newest-first list puts 56 on top.
        for ((id, collect) in listOf(48 to false, 56 to true)) {
            val player = Robolectric.buildActivity(PlayerActivity::class.java, playerIntent(id, "悬疑")).setup()
            // The series list filling shows the movie's details have arrived, so the record saved
            // on pause includes them.
            waitFor { player.get().findViewById<RecyclerView>(R.id.rv_series).adapter!!.itemCount > 0 }
            if (collect) player.get().findViewById<View>(R.id.iv_collect).performClick()
            // The full teardown runs before the next movie, so each movie gets a new activity.
            player.pause().stop().destroy()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun records(list: RecyclerView) =
        (list.adapter as com.chad.library.adapter4.BaseQuickAdapter<VideoWatchRecord, *>).items

    private fun touchCallback(list: RecyclerView): ItemTouchHelper.Callback {
        // ItemTouchHelper adds itself as an item decoration when attached, which is how it is
        // found here. single() fails if none, or more than one, is attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // mCallback is ItemTouchHelper's private field that holds the callback; it is read by
        // reflection.
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
    }

    @Test
    fun theWatchHistoryListsNewestFirstAndATapOpensThePlayer() {
        val screen = Robolectric.buildActivity(WatchRecordActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_record)
        // Newest first: 56 was saved after 48.
        assertEquals(listOf(56, 48), records(list).map { it.videoId })
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        assertEquals(56, intent.getIntExtra("videoId", -1))
        assertEquals("悬疑", intent.getStringExtra("videoType"))
        // The player intent carries the record's video type and its date type under the key
        // "dataType".
        assertEquals("tv", intent.getStringExtra("dataType"))
    }

    @Test
    fun aSwipeDeletesARecordForGoodAndADragReorders() {
        val screen = Robolectric.buildActivity(WatchRecordActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_record)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        val callback = touchCallback(list)
        // a long press on the first row starts a drag, and dragging it past the second moves it there
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val (x, y) = row.width / 2f to row.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holding for a second of the looper's clock passes the long-press timeout, so the drag
        // starts on the first row.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // the first move only hands the gesture from the row to the touch helper
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            // Every event reuses the original down time. The end y is 1.2 row heights below the
            // row's centre, so 0.5h + 1.2h = 1.7h, past the second row's middle at 1.5h.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + row.height * 1.2f, 0))
        // The dragged row now sits second, so the order is swapped.
        assertEquals(listOf(48, 56), records(list).map { it.videoId })

        // Calls the callback as the helper would after a left swipe, with no swipe animation.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(listOf(56), records(list).map { it.videoId })
        // what the next start loads from storage keeps it deleted
        assertTrue(RecordLoader.INSTANCE.invoke().single { it.videoId == 48 }.isDeleted)
        // A new screen loads from storage again, so 48 must stay out of its list too.
        val again = Robolectric.buildActivity(WatchRecordActivity::class.java).setup().get()
        assertEquals(listOf(56), records(again.findViewById(R.id.rv_record)).map { it.videoId })
    }

    @Test
    fun theCollectionListsOnlyCollectedRecords() {
        val screen = Robolectric.buildActivity(CollectedActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_record)
        assertEquals(listOf(56), records(list).map { it.videoId })
        // first{} throws when the title text is missing, so this checks the title is on screen.
        assertEquals("收藏记录", texts(screen).first { it == "收藏记录" })
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(56, shadowOf(screen).nextStartedActivity.getIntExtra("videoId", -1))
    }
}
