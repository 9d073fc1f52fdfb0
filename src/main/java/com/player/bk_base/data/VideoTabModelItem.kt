/*
 * Pairs a dateType string with its dateTypeName string, both immutable.
 */
package com.player.bk_base.data

data class VideoTabModelItem(
    val dateType: String,
    val dateTypeName: String
)
