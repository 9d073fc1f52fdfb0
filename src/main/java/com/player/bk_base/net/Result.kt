/*
 * Models an outcome as either Success with its data or Error with a code and an exception.
 */
package com.player.bk_base.net

sealed class Result<out T> {
    /**
     * For an Error, the printed text shows only the exception, not its code.
     */
    override fun toString(): String {
        return buildString {
            if (this@Result is Success<*>) {
                append("Success[data=").append(data).append(']')
            } else if (this@Result is Error) {
                append("Error[exception=").append(exception).append(']')
            }
        }
    }
    
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val code: String,val exception: Exception) : Result<Nothing>()
}
