package update

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.player.bk_base.data.RemoteVersionInfo

/**
 * Tells of a new version (its number and notes); confirm and cancel go to the listener.
 */
class UpdateDialog(activity: Activity, info: RemoteVersionInfo) : AlertDialog(activity) {
    var listener: Listener? = null

    init {
        setTitle("发现新版本 v" + info.versionNo)
        setMessage(info.updateRemark)
        setCancelable(false)
        setButton(DialogInterface.BUTTON_POSITIVE, "立即更新") { _, _ -> listener?.onConfirm() }
        setButton(DialogInterface.BUTTON_NEGATIVE, if (info.isMustUp) "退出" else "暂不更新") { _, _ -> listener?.onCancel() }
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
