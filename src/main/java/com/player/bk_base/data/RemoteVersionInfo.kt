/*
 * Holds a remote version record whose isMustUp flag stays mutable.
 */
package com.player.bk_base.data

data class RemoteVersionInfo(
    val apkUrl: String,
    var isMustUp: Boolean,
    val updateRemark: String,
    val versionNo: String
)
