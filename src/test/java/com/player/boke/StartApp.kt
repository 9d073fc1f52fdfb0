package com.player.boke

import android.app.Activity
import android.content.Intent
import com.player.boke.welcome.WelcomeActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: what Android does on a launch. MyApp is created, the launcher
 * activity starts and routes on; the visible texts of every screen reached are printed.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        repeat(MAX_SCREENS) {
            var next: Intent? = null
            runCatching { waitFor(SETTLE_MS) { shadowOf(activity).nextStartedActivity?.also { next = it } != null } }
            println("== " + activity.javaClass.simpleName + ": " + texts(activity).joinToString(" | "))
            val intent = next ?: return
            val target = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(target, intent).setup().get()
        }
    }

    private companion object {
        const val MAX_SCREENS = 4
        const val SETTLE_MS = 5_000L
    }
}
