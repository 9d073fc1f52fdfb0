/*
 * Turns server replies into Result values. executeResponse checks a BaseResponse, runs the
 * matching callback and returns Success or Error. safeApiCall wraps a request so that a thrown
 * exception comes back as an Error with code "-1".
 */
package com.player.bk_base.net

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.IOException

open class BaseRepository {
    /**
     * 执行成功回调后直接返回传入的数据
     */
    suspend fun <T : Any> executeNoResponse(
        response: T,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): T {
        return coroutineScope {
            successBlock?.invoke(this)
            response
        }
    }

    /**
     * 处理服务器返回的响应数据
     */
    suspend fun <T : Any> executeResponse(
        response: BaseResponse<out T>,
        successBlock: (suspend CoroutineScope.() -> Unit)? = null,
        errorBlock: (suspend CoroutineScope.() -> Unit)? = null
    ): Result<T> {
        return coroutineScope {
            // Only the code "000" counts as success. Any other code, e.g. "500", takes the error
            // branch, and msg becomes the IOException message.
            if (response.code == "000") {
                successBlock?.invoke(this)
                Result.Success(response.data)
            } else {
                errorBlock?.invoke(this)
                Result.Error(
                    code = response.code,
                    exception = IOException(response.msg)
                )
            }
        }
    }

    suspend fun <T : Any> safeApiCall(call: suspend () -> Result<T>, message: String): Result<T> {
        return try {
            call()
        } catch (e: CancellationException) {
            // A cancelled caller stays cancelled.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes an Error with code "-1", and the original exception is
            // kept as its cause.
            Result.Error("-1",IOException(message, e))
        }
    }
}
