/*
 * Keeps one row per download model and links it to an Aria task through mTaskId and
 * downloadEntity. Row buttons call onStart, onStop and onRestart, and onStart creates the task and
 * records its id. Each Aria callback overridden here goes through update, which finds the row by
 * task id or URL, stores the latest entity and rebinds the row. Edit mode and the checked flags
 * drive deleteSelected, and release ends Aria callbacks to this adapter.
 */
package list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.download.VodOptionFactory
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.player.bk_base.data.VideoDownloadModel
import com.player.boke.R
import com.player.boke.view.ProgressLayout
import history.DownloadHistory

/**
 * The download list: one ProgressLayout row per download. Its buttons start, stop and restart the
 * Aria task; Aria reports progress, completion and failure to this adapter, which is registered as
 * Aria's download listener.
 */
class VideoListAdapter : BaseQuickAdapter<VideoDownloadModel, QuickViewHolder>(),
    DownloadTaskListener, ProgressLayout.OnProgressLayoutBtListener {
    /**
     * Applied to every row at bind time. Changing it goes through setEditMode, which also resets
     * the checks.
     */
    private var editMode = false

    var data: List<VideoDownloadModel>
        get() = items
        set(value) = submitList(value)

    fun setEmptyView(context: Context, layoutId: Int) {
        setStateViewLayout(context, layoutId)
        isStateViewEnable = true
    }

    fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
        // Checks are cleared both when entering and when leaving edit mode, then every row rebinds
        // to show the new mode.
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    /**
     * Cancels the checked downloads, removes their files and history records, and drops their rows
     * from the list and from models.
     */
    fun deleteSelected(models: List<VideoDownloadModel>) {
        // filter builds a separate list, so removing models below does not disturb this iteration.
        models.filter { it.isChecked }.forEach { model ->
            if (model.mTaskId != -1L) {
                Aria.download(this).load(model.mTaskId).cancel(true)
            }
            DownloadHistory.INSTANCE.removeById(model.id)
            // When the caller passes the adapter's own list, remove below already drops the row.
            // Any other list must be mutable, or the cast fails.
            if (models !== items) (models as MutableList).remove(model)
            remove(model)
        }
    }

    fun release() {
        Aria.download(this).unRegister()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_video_download, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoDownloadModel?) {
        val layout = holder.itemView as ProgressLayout
        // The cast above runs first, so the row layout must have a ProgressLayout root even when
        // the item is null.
        item ?: return
        layout.setBtListener(this)
        layout.setEditMode(editMode)
        // For example, "Movie" and "EP1" show as "Movie EP1".
        layout.setFileName(item.videoName + ' ' + item.playName)
        layout.setCoverImg(item.coverUrl)
        layout.setInfo(item)
    }

    override fun onStart(v: View, entity: AbsEntity?) {
        // Rows are matched by identity with the entity the button reported; if no row matches,
        // nothing happens.
        val model = items.firstOrNull { it.downloadEntity === entity } ?: return
        model.mTaskId = Aria.download(this).load(model.urlDownload)
            .setFilePath(model.downloadPath)
            .m3u8VodOption(VodOptionFactory.INSTANCE.createVodOption())
            .create()
        // When Aria has a record for the new id, it replaces the row's entity.
        Aria.download(this).getDownloadEntity(model.mTaskId)?.let { model.downloadEntity = it }
        notifyItemChanged(items.indexOf(model))
    }

    override fun onRestart(v: View, entity: AbsEntity?) {
        entity?.let { Aria.download(this).load(it.id).m3u8VodOption(VodOptionFactory.INSTANCE.createVodOption()).resume() }
    }

    override fun onStop(v: View, entity: AbsEntity?) {
        entity?.let { Aria.download(this).load(it.id).stop() }
    }

    private fun update(task: DownloadTask?) {
        val entity = task?.downloadEntity ?: return
        // The URL fallback finds a row whose task id has not been recorded yet. A task that
        // matches no row is ignored.
        val index = items.indexOfFirst { it.mTaskId == entity.id || it.urlDownload == entity.url }
        if (index < 0) return
        items[index].mTaskId = entity.id
        items[index].downloadEntity = entity
        notifyItemChanged(index)
    }

    override fun onWait(task: DownloadTask?) = update(task)
    override fun onPre(task: DownloadTask?) = update(task)
    override fun onTaskPre(task: DownloadTask?) = update(task)
    override fun onTaskResume(task: DownloadTask?) = update(task)
    override fun onTaskStart(task: DownloadTask?) = update(task)
    override fun onTaskStop(task: DownloadTask?) = update(task)
    override fun onTaskCancel(task: DownloadTask?) = update(task)
    override fun onTaskFail(task: DownloadTask?, e: Exception?) = update(task)
    override fun onTaskComplete(task: DownloadTask?) = update(task)
    override fun onTaskRunning(task: DownloadTask?) = update(task)
    override fun onNoSupportBreakPoint(task: DownloadTask?) = update(task)
}
