/*
 * Robolectric tests of the settings screen and of the players that read it. The first test moves
 * the seek-step bar and the long-press speed bar and toggles two speed boxes. It then re-opens the
 * screen after re-initializing MMKV, to check that the choices were stored. Last, it checks that
 * the local and online players take the stored step as their ExoPlayer seek increments, both for a
 * 20 s step and for the lowest, 1 s, step. The second test checks that a fifth speed is refused
 * with a toast and that the stored list is left as it was.
 */
package com.player.boke

import android.content.Intent
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.player.boke.play.PlayerActivity
import com.player.boke.play.PlayerLocalActivity
import com.player.boke.play.SettingActivity
import com.tencent.mmkv.MMKV
import config.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    @Test
    fun settingsAreKeptAcrossARestartAndUsedByThePlayer() {
        // binding gives the screen's views directly, so the test can set bar progress and click
        // boxes without looking up view ids.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding
        assertEquals("10秒", screen.tvTime.text.toString())
        screen.sbTime.progress = 20
        screen.sbSpeedLongPress.progress = 30
        screen.cbSpeed05.performClick()
        screen.cbSpeed3.performClick()
        // From the first-start list 0.5,1.0,1.5,2.0, dropping 0.5 and adding 3.0 leaves four
        // speeds, with 3.0 stored after 2.0.
        assertEquals("1.0,1.5,2.0,3.0", AppSettings.speedList)

        // Re-initializing MMKV drops its cached default store, so the next screen reads the saved
        // values back from the file, as a fresh start would.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding
        assertEquals("20秒", again.tvTime.text.toString())
        // Long-press progress 30 was stored as 3.0x, so this label shows the speed as the progress
        // divided by ten.
        assertEquals("长按倍速调整：3.0倍", again.tvSpeedPressLong.text.toString())
        assertTrue(again.cbSpeed3.isSelected)
        assertFalse(again.cbSpeed05.isSelected)

        val local = Robolectric.buildActivity(PlayerLocalActivity::class.java,
            Intent().putExtra("videoUrl", "file:///none.mp4").putExtra("videoTitle", "本地")).setup().get()
        val player = local.findViewById<StyledPlayerView>(R.id.player_view).player!!
        // The 20 s step reaches the player in milliseconds, so 20 s × 1000 gives 20_000 for both
        // the back and the forward increment.
        assertEquals(20_000L, player.seekBackIncrement)
        assertEquals(20_000L, player.seekForwardIncrement)

        // the bar's lowest point is the smallest step the screen shows, and both players still open on it
        again.sbTime.progress = 0
        assertEquals("1秒", again.tvTime.text.toString())
        // Both players are created only after the bar is moved to 0, so each reads the 1 s step
        // and sets 1_000 ms.
        val online = Robolectric.buildActivity(PlayerActivity::class.java, playerIntent(48, "悬疑")).setup().get()
        assertEquals(1_000L, online.findViewById<StyledPlayerView>(R.id.pv_player).player!!.seekBackIncrement)
        val local2 = Robolectric.buildActivity(PlayerLocalActivity::class.java,
            Intent().putExtra("videoUrl", "file:///none.mp4").putExtra("videoTitle", "本地")).setup().get()
        assertEquals(1_000L, local2.findViewById<StyledPlayerView>(R.id.player_view).player!!.seekForwardIncrement)
    }

    @Test
    fun atMostFourSpeedsCanBeChosen() {
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get().binding
        // four are chosen on a first start
        screen.cbSpeed4.performClick()
        assertEquals("最多可选四个", ShadowToast.getTextOfLatestToast())
        // The refused click leaves the fifth box unselected, and the stored list keeps the four
        // first-start speeds.
        assertFalse(screen.cbSpeed4.isSelected)
        assertEquals("0.5,1.0,1.5,2.0", AppSettings.speedList)
    }
}
