package base

/**
 * A screen whose swipe-back can be switched off; swipeBackEnabled is isBackEnabled by default.
 */
open class SwipeBackActivity : BaseActivity() {
    open fun swipeBackEnabled(): Boolean = isBackEnabled
}
