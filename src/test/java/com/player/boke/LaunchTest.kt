/*
 * Drives the welcome screen against the local stub server and checks where each launch leads. With
 * the same version it goes to the main screen; when updateDialog sets a newer version it shows an
 * update dialog; when the server is down it shows a toast and closes. updateDialog fills the
 * shared welcome field so a test can check later that the screen is finishing. The server's flags
 * are reset in a finally block, so a wait that times out does not leave a forced update behind for
 * later tests.
 */
package com.player.boke

import android.content.DialogInterface
import android.content.Intent
import com.player.boke.home.MainActivity
import com.player.boke.welcome.WelcomeActivity
import m9.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import update.UpdateDialog
import java.io.File

class LaunchTest : AppTest() {
    /**
     * Set only by updateDialog. The mandatory-update test reads it after the dialog is dismissed.
     */
    private lateinit var welcome: WelcomeActivity

    /**
     * setup() takes the activity through create, start and resume before returning it, so anything
     * the welcome screen starts on launch is already running when this returns.
     */
    private fun launch() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

    @Test
    fun sameVersionGoesToTheMainScreenWithTheHomeTabsMovies() {
        val welcome = launch()
        var next: Intent? = null
        // The intent is captured inside the wait because nextStartedActivity removes it from the
        // queue, so a second read would return null.
        waitFor { shadowOf(welcome).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(welcome.isFinishing)
        // the launch stored the device's address that every request sends as mobileIP
        assertEquals("127.0.0.1", CacheStore.ipAddress)

        // Passing the captured intent starts the main screen with the same extras the welcome
        // screen gave it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { texts(main).contains("最新更新") }
        val shown = texts(main)
        // tabs from the server, the banner's and the latest section's movies of the first tab
        assertTrue(shown.containsAll(listOf("电影", "电视剧", "动漫", "最新更新", "首页", "分类", "我的")))
        // The banner movie comes before the latest section's header in the collected texts, which
        // shows the first tab's content is laid out in order.
        assertTrue(shown.indexOf("铁血之战") < shown.indexOf("最新更新"))
    }

    private fun updateDialog(mandatory: Boolean = false): UpdateDialog {
        // A version other than the app's makes the welcome screen offer an update, and forceUpdate
        // decides whether cancelling may go on.
        server.latestVersion = "1.0.1"
        server.forceUpdate = mandatory
        try {
            welcome = launch()
            waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        } finally {
            server.latestVersion = null
            server.forceUpdate = null
        }
        return ShadowDialog.getLatestDialog() as UpdateDialog
    }

    @Test
    fun anotherVersionAsksToUpdateAndConfirmOpensTheDownloadAddress() {
        val dialog = updateDialog()
        assertTrue(shadowOf(dialog).title.contains("1.0.1"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://app-download.example/latest", opened.dataString)
    }

    @Test
    fun cancellingAnOptionalUpdateGoesOnToTheMainScreen() {
        val dialog = updateDialog()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun cancellingAMandatoryUpdateClosesTheApp() {
        val dialog = updateDialog(mandatory = true)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // A null here means cancelling started no screen at all, and the welcome screen finishing
        // then ends the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun aFailedVersionCheckShowsTheNetworkToastAndCloses() {
        // With the server down, the version request fails instead of returning a version.
        server.shutdown()
        try {
            val welcome = launch()
            waitFor { welcome.isFinishing }
            assertEquals("网络异常，请检查网络后开启", ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(welcome).nextStartedActivity)
        } finally {
            // Restarts the stub server from the same catalogue so later tests find it answering.
            server = ApiServer(File("stubs/catalogue.json")).start()
        }
    }
}
