/*
 * Checks the main screen's bottom navigation against the stub server, mostly by counting the
 * requests the server records. Switching tabs shows one fragment and hides the others, and
 * reselecting the current tab fetches its data again. A recreated screen shows the home tab,
 * pressing back twice exits, and the my tab opens settings and posts feedback. Most tests begin
 * with start(), which returns only once the home tab's latest section is on screen. Counts taken
 * after that measure only what the test itself triggers.
 */
package com.player.boke

import android.view.KeyEvent
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.player.boke.home.MainActivity
import com.player.boke.home.ui.category.CategoryFragment
import com.player.boke.home.ui.home.HomeTabFragment
import com.player.boke.home.ui.my.MyFragment
import com.player.boke.play.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {
    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { texts(main).contains("最新更新") }
        return main
    }

    private fun MainActivity.nav() = findViewById<BottomNavigationView>(R.id.nav_view)

    /**
     * A request's path includes its query string, so a prefix such as
     * "/api/movie/home?dateType=movie" matches only calls whose first parameter is that one.
     */
    private fun requests(path: String) = server.requests.count { it.path!!.startsWith(path) }

    @Test
    fun theTabsSwitchAndAReselectedTabReloads() {
        val main = start()
        main.nav().selectedItemId = R.id.navigation_category
        waitFor { texts(main).contains("搜索影片") && texts(main).contains("全部") }
        assertTrue(main.categoryFragment!!.isVisible)
        assertFalse(main.homeFragment!!.isVisible)

        // The baseline is taken before the reselect, so the wait below passes only on a new list
        // request.
        val listsBefore = requests("/api/movie/list")
        main.nav().selectedItemId = R.id.navigation_category
        waitFor { requests("/api/movie/list") > listsBefore }

        main.nav().selectedItemId = R.id.navigation_recommend
        // Counted after switching back to home, so only the reselect below can raise it.
        val tabsBefore = requests("/api/movie/tabs")
        // Exactly one tab fragment under the home fragment is resumed, the one on screen, and
        // single() fails if none or several are.
        val shown = main.homeFragment!!.childFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single { it.isResumed }
        // The adapter's list is kept by reference so the wait can tell a newly set list from the
        // old one.
        val (moviesBefore, itemsBefore) = requests("/api/movie/home?dateType=movie") to shown.movieAdapter.items
        main.nav().selectedItemId = R.id.navigation_recommend
        waitFor { requests("/api/movie/tabs") > tabsBefore }
        // the shown tab asks for its movies again and lists the answer
        waitFor { requests("/api/movie/home?dateType=movie") > moviesBefore && shown.movieAdapter.items !== itemsBefore }
        assertTrue(main.homeFragment!!.isVisible)
    }

    @Test
    fun aRecreatedMainScreenShowsTheHomeTabAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { texts(controller.get()).contains("最新更新") }
        // as on a rotation: the state is saved, the restored fragments are made anew
        controller.recreate()
        waitFor(stepMs = 50) { texts(controller.get()).contains("最新更新") }
        // After recreate(), controller.get() returns the new activity, so homeFragment is the
        // restored fragment.
        assertTrue(controller.get().homeFragment!!.isVisible)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = start()
        // The first back press only shows the warning toast and leaves the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再次操作将退出App", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // This press is sent straight after the first, well within the two seconds, so it finishes
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun theMyTabOpensSettingsAndSendsFeedback() {
        val main = start()
        main.nav().selectedItemId = R.id.navigation_notifications
        // myFragment is nullable, hence the safe call while the wait runs.
        waitFor { main.myFragment?.isVisible == true }
        val my: MyFragment = main.myFragment!!
        my.requireView().findViewById<android.view.View>(R.id.tv_setting).performClick()
        // Read straight after the click, so the click must start the settings screen without any
        // delay.
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        my.requireView().findViewById<EditText>(R.id.et_opinion).setText("希望增加更多纪录片")
        my.requireView().findViewById<android.view.View>(R.id.btn_commit).performClick()
        // The toast appears only after the server has answered, so the recorded opinion can be
        // checked once the toast is there.
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功" }
        assertTrue(server.opinions.contains("希望增加更多纪录片"))
    }
}
