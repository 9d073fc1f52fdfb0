package base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: a loading spinner and a toast helper. isBackEnabled says whether the
 * screen may be left by the swipe-back gesture; the players turn it off.
 */
open class BaseActivity : AppCompatActivity() {
    open val isBackEnabled: Boolean
        get() = true

    fun showLoading() = setLoadingVisible(true)

    fun hideLoading() = setLoadingVisible(false)

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
