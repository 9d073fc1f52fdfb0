/*
 * Holds one video's download record. downloadPath, mTaskId, downloadEntity and isChecked can
 * change later, and downloadEntity may be null.
 */
package com.player.bk_base.data

import com.arialyy.aria.core.download.DownloadEntity

data class VideoDownloadModel(
    val videoId: Int,
    val id: String,
    val coverUrl: String?,
    val videoName: String,
    val playName: String,
    val urlDownload: String,
    var downloadPath: String,
    var mTaskId: Long,
    var downloadEntity: DownloadEntity?,
    var isChecked: Boolean = false
)
