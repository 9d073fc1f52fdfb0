/*
 * Tests downloads: starting one from the player's episode list, following it on the download
 * screen, stopping and restarting it, deleting it in edit mode, and playing a finished or picked
 * file in the local player. Storage is granted before each test. downloadFromThePlayer opens
 * PlayerActivity for movie 52, taps the download button and an episode, then opens
 * DownloadActivity and waits for its single row; state reads that row's Aria download state. The
 * URL converters are checked on their own.
 */
package com.player.boke

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.url.M3u8BandwidthUrlConverter
import app.url.M3u8TsUrlConverter
import com.arialyy.aria.core.inf.IEntity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.player.boke.download.DownloadActivity
import com.player.boke.play.PlayerActivity
import com.player.boke.play.PlayerLocalActivity
import history.DownloadHistory
import list.VideoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

class DownloadsTest : AppTest() {
    private lateinit var screen: DownloadActivity
    private val list get() = screen.findViewById<RecyclerView>(R.id.recycler)
    private val adapter get() = list.adapter as VideoListAdapter
    private fun row(index: Int = 0) = list.findViewHolderForAdapterPosition(index)!!.itemView
    /**
     * single() throws unless exactly one download is listed; the tests that call it wait for one
     * row first.
     */
    private fun state() = adapter.items.single().downloadEntity?.state

    @Before
    fun phone() = grantStorage()

    /** Downloads episode [n] of movie 52 from the player's episode grid, then opens the downloads screen. */
    private fun downloadFromThePlayer(n: Int) {
        val player = Robolectric.buildActivity(PlayerActivity::class.java, playerIntent(52, "悬疑")).setup().get()
        waitFor { player.findViewById<RecyclerView>(R.id.rv_series).adapter!!.itemCount > 0 }
        player.findViewById<View>(R.id.iv_download).performClick()
        // Lets the view opened by the download button be shown before the episode is looked up.
        ShadowLooper.idleMainLooper()
        find(player.findViewById(R.id.fl_content), "第${n}集")!!.performClick()
        screen = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        waitFor { adapter.itemCount == 1 }
    }

    @Test
    fun aDownloadFromThePlayerShowsItsProgressAndOpensTheLocalPlayerWhenComplete() {
        downloadFromThePlayer(1)
        // The whole playlist is fetched from the local server, so completion may take longer than
        // the default 10 seconds.
        waitFor(30_000) { state() == IEntity.STATE_COMPLETE }
        val entity = adapter.items.single().downloadEntity!!
        assertEquals(100, entity.percent)
        waitFor { texts(row()).contains("已完成") }
        assertTrue(texts(row()).contains("天际之战 第1集"))
        assertTrue(File(entity.filePath).exists())

        row().findViewById<View>(R.id.cl_content).performClick()
        val local = shadowOf(screen).nextStartedActivity
        assertEquals(PlayerLocalActivity::class.java.name, local.component!!.className)
        assertEquals(entity.filePath, local.getStringExtra("videoUrl"))
        val player = Robolectric.buildActivity(PlayerLocalActivity::class.java, local).setup()
        val exo = player.get().findViewById<StyledPlayerView>(R.id.player_view).player!!
        // stepMs 10 advances the main looper clock in small steps, so ExoPlayer's scheduled work
        // runs until the player is ready.
        waitFor(stepMs = 10) { exo.playbackState == Player.STATE_READY }
        // leaving the screen and coming back plays on
        player.pause().resume()
        waitFor(stepMs = 10) { exo.playbackState == Player.STATE_READY }
    }

    @Test
    fun aRunningDownloadStopsAndRestarts() {
        // Each segment is served 1.5 seconds late, so the download is still running when tapped;
        // finally resets the delay so later tests are not slowed.
        server.segmentDelayMs = 1500
        try {
            downloadFromThePlayer(2)
            waitFor { state() == IEntity.STATE_RUNNING }
            // Tapping a running row stops it; tapping the stopped row below restarts it, by then
            // with no delay.
            row().findViewById<View>(R.id.cl_content).performClick()
            waitFor { state() == IEntity.STATE_STOP }
            waitFor { texts(row()).contains("已暂停") }
            server.segmentDelayMs = 0
            row().findViewById<View>(R.id.cl_content).performClick()
            waitFor(30_000) { state() == IEntity.STATE_COMPLETE }
        } finally {
            server.segmentDelayMs = 0
        }
    }

    @Test
    fun editModeDeletesTheChosenDownloadAndItsRecord() {
        downloadFromThePlayer(3)
        waitFor(30_000) { state() == IEntity.STATE_COMPLETE }
        val file = File(adapter.items.single().downloadEntity!!.filePath)
        screen.findViewById<View>(R.id.edit_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("完成", "删除"), listOf(R.id.edit_btn, R.id.delete_or_play_btn).map { texts(screen.findViewById(it)).single() })
        row().findViewById<View>(R.id.cl_content).performClick()
        // In edit mode a tap on the row checks it instead of stopping or playing it.
        assertTrue(adapter.items.single().isChecked)
        screen.findViewById<View>(R.id.delete_or_play_btn).performClick()
        waitFor { adapter.items.isEmpty() }
        // Deleting removes the record from DownloadHistory as well as the file on disk.
        assertTrue(DownloadHistory.INSTANCE.downloads.isEmpty())
        assertFalse(file.exists())
    }

    @Test
    fun theUrlConvertersKeepThePlaylistsSchemeAndPort() {
        val playlist = "http://127.0.0.1:8866/20240101/52/index.m3u8"
        // A variant path is resolved against the playlist's directory, keeping scheme, host and
        // port: .../52/ plus 720/index.m3u8.
        assertEquals("http://127.0.0.1:8866/20240101/52/720/index.m3u8", M3u8BandwidthUrlConverter().convert(playlist, "720/index.m3u8"))
        assertEquals(listOf("http://127.0.0.1:8866/20240101/seg0.ts", "http://127.0.0.1:8866/part-1.mp4"),
            M3u8TsUrlConverter().convert(playlist, listOf("20240101/seg0.ts", "part-1.mp4")))
    }

    @Test
    fun aPickedLocalVideoPlaysInTheLocalPlayer() {
        screen = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val pm = RuntimeEnvironment.getApplication().packageManager
        for (name in DownloadActivity.storagePermissions) {
            shadowOf(pm).addPermissionInfo(PermissionInfo().apply { this.name = name; packageName = "android" })
        }
        screen.findViewById<View>(R.id.delete_or_play_btn).performClick()
        // Delivers the grant directly as the answer to request code 101, as the system would after
        // its dialog.
        screen.onRequestPermissionsResult(101, DownloadActivity.storagePermissions.toTypedArray(),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val pick = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        val video = Uri.parse("content://media/external/video/media/7")
        // Answers the pick intent with a content URI, which the screen passes on to the local
        // player in videoUrl.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(video))
        val local = shadowOf(screen).nextStartedActivity
        assertEquals(video.toString(), local.getStringExtra("videoUrl"))

        val player = Robolectric.buildActivity(PlayerLocalActivity::class.java, local).setup().get()
        val exo = player.findViewById<StyledPlayerView>(R.id.player_view).player!!
        assertEquals(video, exo.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals("本地视频", texts(player).first { it == "本地视频" })
        player.findViewById<View>(R.id.tv_speed_choose).performClick()
        ShadowLooper.idleMainLooper()
        find(player.findViewById(R.id.fl_content), "1.5倍")!!.performClick()
        ShadowLooper.idleMainLooper()
        // Choosing 1.5倍 sets ExoPlayer's playback speed to 1.5, and the button then shows that
        // label.
        assertEquals(1.5f, exo.playbackParameters.speed)
        assertEquals("1.5倍", texts(player.findViewById(R.id.tv_speed_choose)).single())
    }
}
