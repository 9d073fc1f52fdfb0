package com.player.bk_base.data

/**
 * The payload in data is non-null, so parsing must always supply it.
 */
data class PgyerVersionCheck(
    val code: Int,
    val data: Data,
    val message: String
)

/**
 * The build description of the version check.
 */
data class Data(
    val buildVersion: String,
    val buildUpdateDescription: String,
    val downloadURL: String,
    val needForceUpdate: Boolean
)
