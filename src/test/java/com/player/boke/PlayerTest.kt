/*
 * Runs PlayerActivity with a real ExoPlayer that streams HLS episodes from the stub server, and
 * checks playback, episode changes, the saved watch and collect state, the speed panel, touch
 * gestures, the run-out reminder, hiding a video, the web and cast buttons, and episode downloads.
 * Every test goes through open(), which sets controller and waits until the player is ready and
 * the episode list has items. activity, player, series and playing are getters over controller.
 * They therefore read the current activity, even after newIntent or a second open(). Media loads
 * in real time while the main looper is idled by hand, so the waits for playback use short polling
 * steps.
 */
package com.player.boke

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.core.Aria
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.player.boke.play.PlayerActivity
import com.player.boke.play.RecommendAdapter
import history.DownloadHistory
import history.WatchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class PlayerTest : AppTest() {
    /**
     * Reassigned by every open(); each getter below reads through it.
     */
    private lateinit var controller: ActivityController<PlayerActivity>
    private val activity get() = controller.get()
    private val player get() = activity.findViewById<StyledPlayerView>(R.id.pv_player).player!!
    private val series get() = activity.findViewById<RecyclerView>(R.id.rv_series)
    /**
     * When there is no current item this becomes the text "null", which matches no episode
     * address.
     */
    private val playing get() = player.currentMediaItem?.localConfiguration?.uri.toString()

    /**
     * Episode numbers in the address start at 1, while positions in the series list start at 0:
     * position 1 plays episode(48, 2).
     */
    private fun episode(videoId: Int, n: Int) = "http://127.0.0.1:8866/hls/$videoId/$n/index.m3u8"

    /** Opens the player as the lists do: a series of 3 episodes unless told otherwise. */
    private fun open(videoId: Int = 48, videoType: String = "悬疑") {
        controller = Robolectric.buildActivity(PlayerActivity::class.java, playerIntent(videoId, videoType)).setup()
        // runCatching turns a failed wait into an error that reports the player's state, its
        // error, the item count and the address, which shows why playback did not start.
        runCatching { waitFor(stepMs = 10) { player.playbackState == Player.STATE_READY && series.adapter!!.itemCount > 0 } }
            .onFailure { error("not ready: state ${player.playbackState} ${player.playerError} items ${series.adapter?.itemCount} $playing") }
    }

    /** Plays on for [seconds] of the player's clock (the media loads in real time meanwhile). */
    private fun play(seconds: Long) {
        player.play()
        // The target counts from the current position: at 1200 ms, play(3) waits until 4200 ms, or
        // less if the media ends first.
        val target = player.currentPosition + seconds * 1000
        waitFor(stepMs = 250) { player.currentPosition >= target || player.playbackState == Player.STATE_ENDED }
    }

    /**
     * Only rows with a bound view holder are checked, so a selected row that is not laid out is
     * not reported.
     */
    private fun highlighted() = (0 until series.adapter!!.itemCount).filter {
        series.findViewHolderForAdapterPosition(it)?.itemView?.isSelected == true
    }

    @Test
    fun opensTheMovieOnItsFirstEpisodeWithItsEpisodesAndRecommendations() {
        open()
        assertEquals(episode(48, 1), playing)
        assertEquals(3, series.adapter!!.itemCount)
        // Position 0 is episode 1, the only row selected.
        assertEquals(listOf(0), highlighted())
        waitFor { activity.findViewById<View>(R.id.tv_recommend).visibility == View.VISIBLE }
        assertEquals("云端奇缘", activity.findViewById<TextView>(R.id.tv_movie_title).text.toString())
        val recommended = (activity.findViewById<RecyclerView>(R.id.rv_recommend).adapter as RecommendAdapter).items
        // isNotEmpty is needed because all() is true for an empty list.
        assertTrue(recommended.isNotEmpty() && recommended.all { it.videoType == "悬疑" && it.dateType == "tv" })
    }

    @Test
    fun anotherEpisodePlaysWhenChosenAndEachEndPlaysTheNextUntilTheLast() {
        open()
        // Tapping position 1 picks episode 2, so the address and the highlight both move.
        series.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { playing == episode(48, 2) }
        assertEquals(listOf(1), highlighted())

        // Episode 2 plays through to its end, and the activity then moves on to episode 3 by
        // itself.
        player.play()
        waitFor(stepMs = 250) { playing == episode(48, 3) }
        player.play()
        // Nothing follows the last episode, so the player ends and stays on episode 3.
        waitFor(stepMs = 250) { player.playbackState == Player.STATE_ENDED }
        assertEquals(episode(48, 3), playing)
    }

    @Test
    fun pausingSavesThePlaceAndCollectStateThatReopeningRestores() {
        open()
        activity.findViewById<View>(R.id.iv_collect).performClick()
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast())
        // Three seconds of play before the pause; the saved place need only be at least 2000 ms, a
        // second less than was played.
        play(3)
        controller.pause()
        val record = WatchHistory.INSTANCE.findByVideoId(48)!!
        assertTrue(record.isCollected)
        assertTrue(record.currentPosition >= 2000)
        // A record id joins the video id and the episode number: 48-1 is video 48, episode 1.
        assertEquals("48-1", record.id)
        // a never-opened recommendation reaches the running singleTop player uncollected
        val recommend = activity.findViewById<RecyclerView>(R.id.rv_recommend)
        waitFor { recommend.findViewHolderForAdapterPosition(1) != null }
        // Picks the first recommended item that is not movie 48 itself.
        val at = (recommend.adapter as RecommendAdapter).items.indexOfFirst { it.id != 48 }
        val other = (recommend.adapter as RecommendAdapter).items[at].id
        recommend.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // The started intent goes to the same controller, so the running activity receives it and
        // resumes instead of a new one opening.
        controller.newIntent(shadowOf(activity).nextStartedActivity).resume()
        // The collect icon must be reset for the new video rather than kept from movie 48.
        assertFalse(activity.findViewById<View>(R.id.iv_collect).isSelected)
        waitFor { playing.contains("/hls/$other/") }
        controller.pause()
        assertFalse(WatchHistory.INSTANCE.findByVideoId(other)!!.isCollected)
        // Torn down so that the next open() builds a new activity, which has to load movie 48's
        // state from storage.
        controller.stop().destroy()

        open()
        assertTrue(activity.findViewById<View>(R.id.iv_collect).isSelected)
        assertTrue(player.playWhenReady)
        // Playback resumes at the saved place, up to 100 ms earlier.
        assertTrue(player.currentPosition >= record.currentPosition - 100)
        // leaving the screen and coming back plays on from there
        controller.pause().resume()
        waitFor(stepMs = 10) { player.playbackState == Player.STATE_READY }
        assertTrue(player.currentPosition >= record.currentPosition - 100)
    }

    @Test
    fun theSpeedPanelOffersTheChosenSpeedsAndTheLongPressSpeedsUp() {
        open()
        activity.findViewById<View>(R.id.tv_speed_choose).performClick()
        val panel = activity.findViewById<View>(R.id.fl_player_right)
        // The panel's texts are exactly these four, in this order.
        assertEquals(listOf("0.5倍", "正常", "1.5倍", "2.0倍"), texts(panel))
        find(panel, "1.5倍")!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals("1.5倍", activity.findViewById<TextView>(R.id.tv_speed_choose).text.toString())

        val view = activity.findViewById<StyledPlayerView>(R.id.pv_player)
        // with the controls hidden, a touch on the picture reaches the gesture listener
        view.hideController()
        // Idles the main looper for a second of its clock so the hide has finished before the
        // touch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val (x, y) = view.width / 2f to view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // 1100 ms is well past the platform's long-press timeout, so the speed-up fires while the
        // finger is still down.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS)
        // While the finger is held the speed is 2.0, whatever speed was chosen; lifting it sets
        // 1.0 rather than the 1.5 chosen before.
        assertEquals(2.0f, player.playbackParameters.speed)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_speed_remind).visibility)
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        assertEquals(1.0f, player.playbackParameters.speed)

        // a swipe down the left half darkens to 0, and the next swipe starts from there
        for ((from, to) in listOf(0f to view.height.toFloat(), y to y - view.height / 10f)) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
                // Only ACTION_DOWN uses the start y, while MOVE and UP report the end y. x / 2
                // keeps every event in the left half.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x / 2, if (action == MotionEvent.ACTION_DOWN) from else to, 0))
            }
        }
        // The 0.01 delta allows for float rounding.
        assertEquals(0.1f, activity.window.attributes.screenBrightness, 0.01f)
    }

    @Test
    fun theRunOutReminderLeadsToTheNextEpisodePanel() {
        open()
        // Opens the run-out reminder panel in fl_player_right.
        activity.findViewById<View>(R.id.iv_run_out).performClick()
        ShadowLooper.idleMainLooper()
        val panel = activity.findViewById<View>(R.id.fl_player_right)
        find(panel, "播放下一集")!!.performClick()
        ShadowLooper.idleMainLooper()
        // Choosing the next-episode option starts a countdown in the same panel.
        assertTrue(texts(panel).any { it.endsWith("秒后播放下一集") })
        // Six seconds on the looper's clock lets the countdown run out, so episode 2 starts.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        waitFor { playing == episode(48, 2) }
    }

    @Test
    fun fiveTapsOnTheSeriesTitleHideTheVideo() {
        open(videoId = 60)
        val title = activity.findViewById<View>(R.id.tv_series_title)
        // The fifth tap sends the hide request, and the toast below appears only after the server
        // has answered.
        repeat(5) { title.performClick() }
        waitFor { ShadowToast.getTextOfLatestToast() == "反馈成功" }
        val hide = server.requests.last { it.path == "/api/movie/hide" }
        // The request body holds only the video id, form-encoded.
        assertEquals("videoId=60", hide.body.readUtf8())
        // The hide request is also the last request recorded, so nothing was sent after it.
        assertTrue(server.requests.last().path!!.startsWith("/api/movie/hide"))
    }

    @Test
    fun theWebSourcesAndCastButtonsOpenTheirTargets() {
        open()
        activity.findViewById<View>(R.id.tv_open_in_net).performClick()
        ShadowLooper.idleMainLooper()
        // The web-source entry appears in fl_content after the open-in-net button is clicked, and
        // opens the address in a browser.
        find(activity.findViewById(R.id.fl_content), "网页源")!!.performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("http://127.0.0.1:8866/web/48", web.dataString)

        activity.findViewById<View>(R.id.iv_projection_screen).performClick()
        val cast = shadowOf(activity).nextStartedActivity
        // The cast screen gets the playing episode's address, the movie title and the episode
        // label as extras.
        assertEquals(episode(48, 1), cast.getStringExtra("videoUrl"))
        assertEquals("云端奇缘", cast.getStringExtra("videoTitle"))
        assertEquals("第1集", cast.getStringExtra("playName"))
    }

    @Test
    fun anEpisodeChosenInTheDownloadGridIsDownloadedAndRecorded() {
        grantStorage()
        open()
        activity.findViewById<View>(R.id.iv_download).performClick()
        ShadowLooper.idleMainLooper()
        val grid = activity.findViewById<View>(R.id.fl_content)
        find(grid, "第2集")!!.performClick()
        // single() requires exactly one record, the one for the episode just chosen.
        val record = DownloadHistory.INSTANCE.downloads.single()
        assertEquals("48-2", record.id)
        assertEquals(episode(48, 2), record.urlDownload)
        // The local file is named after the record id, with an .m3u8 extension.
        assertTrue(record.downloadPath.endsWith("48-2.m3u8"))
        // Aria's task entry may appear only later, hence the wait.
        waitFor { Aria.download(activity).getFirstDownloadEntity(episode(48, 2)) != null }

        activity.findViewById<View>(R.id.iv_download).performClick()
        ShadowLooper.idleMainLooper()
        // Reopened, the grid marks episode 2 as chosen and leaves episode 1 unmarked.
        assertTrue(find(activity.findViewById(R.id.fl_content), "第2集")!!.isSelected)
        assertFalse(find(activity.findViewById(R.id.fl_content), "第1集")!!.isSelected)
    }
}
