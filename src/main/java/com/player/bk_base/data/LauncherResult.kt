package com.player.bk_base.data

/**
 * Outcome of the launch version check; a successful result carries the version info.
 */
data class LauncherResult(val isSuccess: Boolean, val versionInfo: RemoteVersionInfo? = null)
