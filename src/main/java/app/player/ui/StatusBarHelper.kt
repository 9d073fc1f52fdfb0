/*
 * Colours the status bar by laying a plain view over it. setTranslucentStatusBar turns on the
 * translucent status flag and reads the status bar height. It then removes any earlier colour
 * view, adds a new one at the top of the decor view, and pushes the content's first child down by
 * the same height. The colour view is found again by its "statusBarView" tag, and a "marginAdded"
 * tag on the child keeps its top margin from growing twice.
 */
package app.player.ui

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat

@TargetApi(Build.VERSION_CODES.KITKAT)
object StatusBarHelper {
    /**
     * 使用颜色View给状态栏添加背景色。
     */
    fun addStatusBarView(activity: Activity, color: Int, statusBarHeight: Int): View {
        val window: Window = activity.window
        val decorView = window.decorView as ViewGroup
        val statusBarView = View(activity)
        val lp: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        lp.gravity = Gravity.TOP
        statusBarView.layoutParams = lp
        statusBarView.setBackgroundColor(color)
        // removeStatusBarView finds the view by this tag, so both methods must use the same
        // string.
        statusBarView.tag = "statusBarView"
        decorView.addView(statusBarView)
        return statusBarView
    }

    /**
     * 给view 增加顶部外边距(topMargin)，防止被状态栏遮住。会在view的Tag中添加
     * "marginAdded" 值，防止重复调用
     */
    fun addTopMargin(target: View?, statusBarHeight: Int) {
        if (target == null) return

        // 防止 addTopMargin 被多次执行
        if ("marginAdded" != target.tag) {
            // The target's layout params must be FrameLayout.LayoutParams; any other type makes
            // this cast throw.
            val layoutParams: FrameLayout.LayoutParams =
                target.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin += statusBarHeight
            target.layoutParams = layoutParams
            // This replaces whatever tag the view held before.
            target.tag = "marginAdded"
        }
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight: Int = 0
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A lookup that finds nothing leaves the height at 0, so the colour view and the added
        // margin are also 0 pixels.
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelOffset(resourceId)
        }
        return statusBarHeight
    }

    /**
     * 删除状态栏颜色View
     */
    fun removeStatusBarView(activity: Activity) {
        val window: Window = activity.window
        val decorView = window.decorView as ViewGroup
        val statusBarView: View? = decorView.findViewWithTag<View>("statusBarView")
        if (statusBarView != null) {
            decorView.removeView(statusBarView)
        }
    }

    /**
     * 设置半透明状态栏，并用颜色View给状态栏着色
     */
    fun setTranslucentStatusBar(activity: Activity, color: Int) {
        val window: Window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val mContentView: ViewGroup = window.findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup
        val mChildView: View = mContentView.getChildAt(0)
        val statusBarHeight = getStatusBarHeight(activity)
        // 移除已有的状态栏颜色View,以免叠加
        removeStatusBarView(activity)
        // 设置颜色View给状态栏着色
        addStatusBarView(activity, color, statusBarHeight)
        addTopMargin(mChildView, statusBarHeight)
        // Turning off fitsSystemWindows keeps the child from also taking the status bar inset as
        // padding on top of the margin.
        ViewCompat.setFitsSystemWindows(mChildView, false)
    }
}
