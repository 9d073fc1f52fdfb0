/*
 * Shows one download task as a row: a VideoDownloadModel and its Aria DownloadEntity are bound to
 * a status text, a progress bar, a handle button, a file name and a Glide-loaded cover. setInfo
 * copies the entity state into the views, and setProgress, setSpeed and setState overwrite single
 * views between full binds. A tap on the content container goes to onClick. In edit mode it
 * toggles the model's checked flag; on a completed task it opens the local player; otherwise
 * dispatchBtClick picks a start, restart or stop callback. Taps do nothing until both
 * setBtListener and setInfo have been called.
 */
package com.player.boke.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.arialyy.aria.core.common.AbsEntity
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.util.ALog
import com.arialyy.aria.util.CommonUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.player.bk_base.data.VideoDownloadModel
import com.player.boke.R
import com.player.boke.R.id as ResourceIds
import com.player.boke.play.PlayerLocalActivity
import app.player.ui.DisplayUtils

class ProgressLayout(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) ,View.OnClickListener{
    private val logTag = "ProgressLayout"

    private var speedOrState: TextView? = null
    private  var progressBar:HorizontalProgressBarWithNumber?=null
    private var fileNameView: TextView? = null
    private  var coverImg: ImageView?=null
    private   var downloadCheckBox: AppCompatCheckBox?=null
    private   var handleButton: ImageView?=null


    /**
     * Receives the start, restart or stop request that dispatchBtClick chooses from the entity
     * state.
     */
    private var btListener: OnProgressLayoutBtListener? = null


    /**
     * 任务实体
     */
    private var entity:AbsEntity?=null
    /**
     * viewData
     */
    private var video: VideoDownloadModel? = null
    /**
     * 下载状态
     */
    private var state = 0

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // The layout is attached to this view, so the findViewById calls below search its inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_progress_content, this, true)

        speedOrState = findViewById(ResourceIds.speed_or_state)
        fileNameView = findViewById(ResourceIds.file_name)
        downloadCheckBox = findViewById(ResourceIds.cb_download)
        // Only the content container is given this click listener, so onClick acts only on taps
        // there.
        this.findViewById<ConstraintLayout>(ResourceIds.cl_content).setOnClickListener(this)
        progressBar = findViewById(ResourceIds.pb)
        coverImg = findViewById(ResourceIds.iv_cover)
        handleButton = findViewById(ResourceIds.handle_bt)

    }

    /**
     * Used when a task is cancelled, so the old name, speed and progress do not stay on screen.
     */
    private fun resetViews() {
        fileNameView?.text = "-"
        speedOrState?.text = ""
        progressBar?.progress = 0
    }

    /**
     * The listener and entity checks come first, so an unbound row or a missing listener only logs
     * the problem.
     */
    override fun onClick(v: View) {
        if (btListener == null) {
            ALog.e(logTag, "没有设置OnProgressLayoutBtListener")
            return
        }
        if (entity == null){
            ALog.d(logTag, "entity 为空，请设置信息")
            return
        }
        if (v.id == R.id.cl_content && entity!=null){
            // Edit mode is checked before the state, so a completed task can be selected without
            // opening the player.
            if (editMode) {
                // 编辑模式下点击切换选中状态
                video?.let {
                    it.isChecked = !it.isChecked
                    downloadCheckBox?.isChecked = it.isChecked
                }
            } else if (entity!!.state == IEntity.STATE_COMPLETE) {
                // The file name shown in the row is passed to the player together with the
                // entity's local path.
                PlayerLocalActivity.start(context, (entity as DownloadEntity).filePath, fileNameView?.text.toString())
            } else {
                dispatchBtClick(v)
            }
        }
    }


    fun setBtListener(listener: OnProgressLayoutBtListener?) {
        btListener = listener
    }


    /**
     * 设置封面
     */
    fun setCoverImg(path:String?){
        if (coverImg == null)return
        // The view tag holds the last cover path. Binding "a" twice loads it once; a later "b"
        // replaces the tag and loads again.
        if (tag == null || path != tag.toString()) {
            tag = path
            // A 4 dp radius is converted to pixels and used for all four corners after the center
            // crop.
            val round = DisplayUtils.dpToPx(4,context)
            val options: RequestOptions = RequestOptions()
                .transform(
                    CenterCrop(),
                    GranularRoundedCorners(round.toFloat(),round.toFloat(),round.toFloat(),round.toFloat())
                )
            Glide.with(context)
                .load(path)
                .apply(options)
                .into(coverImg!!)
        }
    }

    /**
     * 设置编辑模式
     */
    fun setEditMode(isEdit:Boolean){
        // This only shows or hides the checkbox; the checked value itself follows video.isChecked,
        // which onClick toggles.
        downloadCheckBox?.visibility = if(isEdit) VISIBLE else GONE
        editMode = isEdit
    }

    /**
     * 设置文件名
     */
    fun setFileName(fileName:String){
        fileNameView?.text = fileName
    }

    /*编辑模式*/
    private var editMode: Boolean = false

    /*设置文件实体类*/
    fun setInfo(video: VideoDownloadModel) {
        this.video = video
        // With no download entity the method returns at once, so the model is replaced but the
        // entity and views keep the previous binding.
        this.entity = video.downloadEntity?:return
        state = entity!!.state
        var str =""
        var isRunning = false
        when (entity!!.state) {
            IEntity.STATE_OTHER, IEntity.STATE_FAIL -> {
                str = resources.getString(R.string.state_error)
            }
            IEntity.STATE_COMPLETE -> {
                str = resources.getString(R.string.completed)
            }
            IEntity.STATE_STOP -> {
                str = resources.getString(R.string.stopped)
            }
            IEntity.STATE_WAIT -> {
                str = resources.getString(R.string.waiting)
            }
            IEntity.STATE_RUNNING, IEntity.STATE_PRE, IEntity.STATE_POST_PRE -> {
                // A negative speed is shown as 0, so -1 is formatted as a zero size followed by
                // "/s".
                val speed = if ((entity!!.speed >= 0)) entity!!.speed else 0L
                str = CommonUtil.formatFileSize(speed.toDouble()) + "/s"
                isRunning = true
            }
            IEntity.STATE_CANCEL -> {
                // The text stays empty here, and the handle button is still marked selected.
                resetViews()
                isRunning = true
            }
        }
        // Selected marks the running, preparing and cancelled states set above.
        handleButton?.isSelected = isRunning
        speedOrState?.text = str
        // A cancelled task keeps the 0 that resetViews set instead of its stored percent.
        if (entity!!.state != IEntity.STATE_CANCEL) {
            progressBar?.progress = entity!!.percent
        }
        // A completed task hides the button, because a tap on it opens the player instead.
        handleButton?.visibility =
            if (entity!!.state == IEntity.STATE_COMPLETE) GONE else VISIBLE
    }

    fun setProgress(p: Int) {
        progressBar?.progress = p
    }

    fun setSpeed(s: Char) {
        speedOrState?.text = s.toString()
    }

    fun setState(s: Char) {
        speedOrState?.text = s.toString()
    }



     /**
      * Failed, other and stopped tasks restart; completed or waiting tasks start when their id is
      * -1 and restart otherwise; running or preparing tasks stop; any other state, or a null
      * entity, starts.
      */
     fun dispatchBtClick(v: View) {
        when (entity?.state) {
            IEntity.STATE_OTHER, IEntity.STATE_FAIL, IEntity.STATE_STOP ->
                btListener!!.onRestart(v, entity)
            IEntity.STATE_COMPLETE, IEntity.STATE_WAIT -> {
                if (entity?.id == -1L){
                    btListener!!.onStart(v, entity)
                } else {
                    btListener!!.onRestart(v, entity)
                }
            }
            IEntity.STATE_RUNNING, IEntity.STATE_PRE, IEntity.STATE_POST_PRE ->
                btListener!!.onStop(v, entity)
            else -> btListener!!.onStart(v, entity)
        }
    }

    interface OnProgressLayoutBtListener{
        fun onStart(v: View, entity: AbsEntity?)
        fun onRestart(v: View, entity: AbsEntity?)
        fun onStop(v: View, entity: AbsEntity?)
    }
}
