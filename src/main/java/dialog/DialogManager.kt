package dialog

import android.app.Dialog

/**
 * Shows one dialog at a time; a dialog shown while another is open waits until that one closes.
 */
object DialogManager {
    private val waiting = ArrayDeque<Dialog>()
    private var current: Dialog? = null

    @JvmStatic
    fun show(dialog: Dialog) {
        if (current?.isShowing == true) {
            waiting.addLast(dialog)
            return
        }
        current = dialog
        dialog.setOnDismissListener {
            current = null
            waiting.removeFirstOrNull()?.let { show(it) }
        }
        dialog.show()
    }
}
