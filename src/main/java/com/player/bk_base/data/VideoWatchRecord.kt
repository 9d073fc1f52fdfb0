package com.player.bk_base.data

/**
 * runOutTime and isDeleted are the only mutable fields; runOutTime defaults to -1.
 */
data class VideoWatchRecord(
    val id: String,
    val playName: String?, //线路名称
    val playUrl: String, //线路url
    val videoName: String, //视频名称
    val videoId: Int, //视频id
    val coverUrl: String?, //视频封面
    val area: String?, //分区
    val videoType: String?, //视频类型
    val dateType: String?, //年代
    val isCollected: Boolean, //是否收藏中
    val currentPosition: Long, //当前播放位置
    var runOutTime: Long = -1,//记录停止播放的时间戳
    var isDeleted: Boolean = false //删除状态
)
