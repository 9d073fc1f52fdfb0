/*
 * Lists saved downloads in a recycler, pairing each history record with an Aria download entity,
 * and lets the user delete selected items in edit mode or pick a local video to play. onCreate
 * builds the list once and hands it to the adapter. The bottom button either deletes through the
 * adapter and leaves edit mode after a delay, or requests storage permissions. The permission
 * result then opens the system video picker, whose result starts PlayerLocalActivity, or sends the
 * user to the app's settings page.
 */
package com.player.boke.download

import android.Manifest
import android.content.Intent
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.player.bk_base.data.VideoDownloadModel
import com.player.bk_base.net.ApplicationProvider
import com.player.boke.R
import com.player.boke.play.PlayerLocalActivity
import history.DownloadHistory
import list.VideoListAdapter
import base.BaseActivity
import databinding.ActivityDownloadBinding

class DownloadActivity : BaseActivity() {
    private lateinit var binding: ActivityDownloadBinding

    /** 下载任务集合 */
    val models: List<VideoDownloadModel> by lazy {
        ArrayList<VideoDownloadModel>().also {
            it.addAll(DownloadHistory.INSTANCE.downloads)
        }
    }

    private val adapter = VideoListAdapter()

    /**
     * Registered as a field initializer so it exists before the activity starts. Only a RESULT_OK
     * result opens the player, passing the picked content URI as a string.
     */
    private val pickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data!!
                PlayerLocalActivity.start(
                    this,
                    uri.toString(),
                    "本地视频"
                )
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //顶部返回按钮
        binding.backBtn.setOnClickListener { onBackClick(it) }

        //Notify Aria DownloadReceiver is running，Ensure Aria is started
        Aria.download(ApplicationProvider.CONTEXT).register();

        //Register target, target support Activity、Fragment、Dialog and other source
        Aria.download(adapter).register()


        adapter.setEmptyView(this, R.layout.item_empty)
        adapter.animationEnable = true


        binding.recycler.adapter = adapter

        for (model in models) {
            // Reuses the entity Aria already has for this URL. Otherwise it builds a new entity
            // from the model, named videoName and playName joined by one space; for example,
            // "Show" and "EP1" give "Show EP1".
            var downloadEntity = Aria.download(this).getFirstDownloadEntity(model.urlDownload)
            ?: DownloadEntity().also {
                it.url = model.urlDownload
                it.filePath = model.downloadPath
                it.fileName = model.videoName + ' ' + model.playName
            }
            // The task id is read from whichever entity was chosen, so a freshly built entity
            // supplies its default id.
            model.mTaskId = downloadEntity.id
            model.downloadEntity = downloadEntity
        }

        // Assigned after the loop so the adapter receives models that already carry their
        // entities.
        adapter.data = models

        //编辑按钮
        binding.editBtn.setOnClickListener { onEditClick(it) }
        //播放本地按钮
        binding.deleteOrPlayBtn.setOnClickListener { onLocalPlayClick(it) }


        (binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.release()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onEditClick(view: View) {
        // The button's selected state is the single record of edit mode; onLocalPlayClick reads it
        // to decide between deleting and playing.
        view.isSelected = !view.isSelected
        binding.editBtn.text = if (view.isSelected) "完成" else "编辑"
        binding.deleteOrPlayBtn.text = if (view.isSelected) "删除" else "播放本地视频"

        adapter.setEditMode(view.isSelected)
    }

    private fun onLocalPlayClick(view: View) {
        if (binding.editBtn.isSelected) {
            showLoading()
            adapter.deleteSelected(models)

            // After 500 ms the edit button is clicked again, which deselects it, restores both
            // labels, turns off edit mode and hides the loading view.
            view.postDelayed({ resetSelectionAfterDelete() }, 500L)
        } else {
            // The result arrives in onRequestPermissionsResult, which does not check this request
            // code.
            ActivityCompat.requestPermissions(this, storagePermissions.toTypedArray(), 101)
        }
    }

    private fun resetSelectionAfterDelete() {
        binding.editBtn.performClick()
        hideLoading()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val pm = packageManager
        // An interrupted request hands on no results, and grants nothing.
        var allGranted = grantResults.isNotEmpty()
        var permissionInfo: PackageItemInfo? = null
        // Looks up each permission's display label for the log and toast messages. Any denied
        // permission shows its own toast and clears allGranted.
        for (i in permissions.indices) {
            try {
                permissionInfo = pm.getPermissionInfo(permissions[i], 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val label = permissionInfo!!.loadLabel(pm)
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.i("ContentValues", "您同意了【$label】权限")
            } else {
                Toast.makeText(this, "请允许【$label】权限", Toast.LENGTH_SHORT).show()
                allGranted = false
            }
        }
        if (allGranted) {
            //从文件管理中选择
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            intent.setDataAndType(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "video/*"
            )
            pickLauncher.launch(intent)
        } else {
            // 权限被拒绝时打开应用详情设置页
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", packageName, null))
            // Opens this app's details page in system settings.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Returns the same list as storagePermissions.
         */
        val permissions get() = storagePermissions
        val storagePermissions = listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
