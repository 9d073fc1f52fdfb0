/*
 * Holds a server reply: a status code, a message and the payload.
 */
package com.player.bk_base.net

data class BaseResponse<out T>(
    val code: String,
    val msg: String,
    val data: T
)
