package base

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Base of the tab pages: the title shown in the activity, a progress spinner over the screen and a
 * toast helper.
 */
open class BaseFragment : Fragment() {

    fun setTitle(title: String) {
        activity?.title = title
    }

    fun updateTitle(title: String) = setTitle(title)

    fun showProgressPage() {
        activity?.setLoadingVisible(true)
    }

    fun hideProgressPage() {
        activity?.setLoadingVisible(false)
    }

    fun hideLoading() = hideProgressPage()

    fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
