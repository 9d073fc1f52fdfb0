/*
 * Drives a cast session end to end. The projection screen is started with a video URL, finds the
 * TvStandIn device over UPnP, and sends it play, pause, volume, seek and stop commands. The
 * TvStandIn runs once for the whole class, next to the API server started by AppTest. Each step
 * waits until the device, and where checked the screen, report the expected state.
 */
package com.player.boke

import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.lornerel.lib.screening.DLNABrowserService
import org.jupnp.support.model.TransportState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.TvStandIn

class CastTest : AppTest() {
    companion object {
        private lateinit var tv: TvStandIn

        @BeforeClass
        @JvmStatic
        fun startTv() {
            tv = TvStandIn().start()
        }

        @AfterClass
        @JvmStatic
        fun stopTv() = tv.shutdown()
    }

    @Test
    fun theMovieCastsToTheChosenTvWhichFollowsTheControls() {
        val app = RuntimeEnvironment.getApplication()
        // a phone starts the bound UPnP service; Robolectric needs to be handed it
        val service = Robolectric.buildService(DLNABrowserService::class.java).create().get()
        // Binding to DLNABrowserService then hands back this created service's binder, so the
        // screen's bindService reaches a working service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DLNABrowserService::class.java), service.onBind(null))
        val url = "http://127.0.0.1:8866/hls/48/1/index.m3u8"
        val intent = Intent(app, ProjectionScreenActivity::class.java)
            .putExtra("videoUrl", url).putExtra("videoTitle", "云端奇缘").putExtra("playName", "第1集")
        val screen = Robolectric.buildActivity(ProjectionScreenActivity::class.java, intent).setup().get()
        assertTrue(texts(screen).containsAll(listOf("云端奇缘", "第1集")))

        // Discovery can take a while, hence the longer timeout; the device appears in fl_content
        // under TvStandIn.NAME.
        waitFor(30_000) { find(screen.findViewById(R.id.fl_content), TvStandIn.NAME) != null }
        find(screen.findViewById(R.id.fl_content), TvStandIn.NAME)!!.performClick()
        waitFor { tv.state == TransportState.PLAYING && tv.uri == url }
        assertEquals("连接设备成功", ShadowToast.getTextOfLatestToast())
        // The screen's volume reaching 50 shows it read the device's volume after connecting; the
        // taps below move it by 5 from there.
        waitFor { screen.volume == 50 }

        fun tap(id: Int, done: () -> Boolean) {
            screen.findViewById<View>(id).performClick()
            waitFor(condition = done)
        }
        tap(R.id.iv_play_or_pause) { tv.state == TransportState.PAUSED_PLAYBACK }
        tap(R.id.iv_play_or_pause) { tv.state == TransportState.PLAYING }
        tap(R.id.tv_plus) { tv.volume == 55 && screen.volume == 55 }
        tap(R.id.tv_edit) { tv.volume == 50 && screen.volume == 50 }
        // Each right tap seeks 15 seconds forward, from 0 to 15 and then to 30, and a left tap
        // goes back to 15.
        tap(R.id.iv_right) { tv.positionSeconds == 15L }
        tap(R.id.iv_right) { tv.positionSeconds == 30L }
        tap(R.id.iv_left) { tv.positionSeconds == 15L }
        tap(R.id.tv_out) { tv.state == TransportState.STOPPED }
        assertTrue(screen.isFinishing)
    }
}
