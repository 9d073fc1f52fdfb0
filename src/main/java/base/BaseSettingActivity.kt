/*
 * Gives settings screens showMessage, a short toast through showToast.
 */
package base

open class BaseSettingActivity : BaseActivity() {
    fun showMessage(message: String) = showToast(message)
}
