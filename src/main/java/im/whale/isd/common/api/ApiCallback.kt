/*
 * Delivers an async outcome: typed data, or a failure code with optional message.
 */
package im.whale.isd.common.api

/**
 * API 回调接口
 */
interface ApiCallback<T> {
    fun onSuccess(data: T)
    fun onFailure(code: Int, error: String?)
}
