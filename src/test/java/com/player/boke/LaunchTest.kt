package com.player.boke

import android.content.Intent
import com.player.boke.home.MainActivity
import com.player.boke.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LaunchTest : AppTest() {
    @Test
    fun sameVersionGoesToTheMainScreenWithTheHomeTabsMovies() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(welcome).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(welcome.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { texts(main).contains("最新更新") }
        val shown = texts(main)
        // tabs from the server, the banner's and the latest section's movies of the first tab
        assertTrue(shown.containsAll(listOf("电影", "电视剧", "动漫", "最新更新", "首页", "分类", "我的")))
        assertTrue(shown.indexOf("铁血之战") < shown.indexOf("最新更新"))
    }
}
