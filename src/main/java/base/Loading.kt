package base

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

private const val LOADING_TAG = "loading"

/**
 * Shows or hides a spinner over the activity's content; safe to call from any thread.
 */
internal fun Activity.setLoadingVisible(visible: Boolean) = runOnUiThread {
    val content = findViewById<FrameLayout>(android.R.id.content) ?: return@runOnUiThread
    val spinner = content.findViewWithTag<View>(LOADING_TAG) ?: ProgressBar(this).also {
        it.tag = LOADING_TAG
        content.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
    spinner.visibility = if (visible) View.VISIBLE else View.GONE
}
