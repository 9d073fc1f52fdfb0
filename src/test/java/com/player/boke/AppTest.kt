package com.player.boke

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.player.boke.play.PlayerActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowLooper
import server.ApiServer
import java.io.File

/**
 * Base of the app's tests: the API stand-in runs for each test class, Robolectric creates MyApp
 * for each test, and Koin is stopped after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /** The histories are process-wide singletons; a new test is a new install, so they start empty. */
    @Before
    fun emptyHistories() {
        history.WatchHistory.INSTANCE.recordList.clear()
        history.DownloadHistory.INSTANCE.downloadList.clear()
    }

    @After
    fun stopApp() {
        if (GlobalContext.getOrNull() != null) stopKoin()
    }

    companion object {
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer(File("stubs/catalogue.json")).start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()

        /** Runs the main looper until [condition] holds, as the app's background work finishes. */
        fun waitFor(timeoutMs: Long = 10_000, stepMs: Long = 0, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                ShadowLooper.idleMainLooper(stepMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                if (condition()) return
                check(System.currentTimeMillis() < end) { "timed out waiting" }
                Thread.sleep(20)
            }
        }

        /** The texts of the shown text views under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun texts(activity: Activity) = texts(activity.window.decorView)

        /** What a phone has that Aria and the storage flows need: permissions, all-files access, free space. */
        fun grantStorage() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ShadowEnvironment.addExternalDir(app.filesDir.path)
            ShadowStatFs.registerStats(app.filesDir, 1000, 1000, 1000)
            shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        }

        /** The intent PlayerActivity's launch sends, as the lists call it. */
        fun playerIntent(videoId: Int, videoType: String, dataType: String = "tv"): Intent {
            var intent: Intent? = null
            val caller = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
                override fun startActivity(started: Intent) {
                    intent = started
                }
            }
            PlayerActivity.launch(caller, videoId, "", "", "韩国", videoType, dataType)
            return intent!!
        }

        /** The shown text view under [view] whose text is [text]. */
        fun find(view: View, text: String): TextView? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView -> view.takeIf { it.text?.toString() == text }
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }
    }
}
