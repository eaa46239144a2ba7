/*
 * Wraps the POST that marks group messages as read in a chainable client. observe creates an
 * instance bound to a coroutine scope. baseUrl and the handler setters configure it and return the
 * same instance. markGroupMessageRead builds a Retrofit proxy for the private interface and
 * enqueues the call. Each outcome (success, business error or network failure) is delivered by
 * launching on the stored scope, and onComplete runs afterwards. With a null scope, no callback or
 * handler runs, but onComplete is still called.
 */
package im.whale.isd.message.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.BaseResponse
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler

import im.whale.isd.message.request.MarkGroupMessageReadRequest

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class MessageApiImpl private constructor(): BaseDirectRetrofit() {

    fun baseUrl(baseUrl: String): MessageApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * A null lambda clears the handler, so defaultApiExceptionHandler processes business
     * errors.
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): MessageApiImpl {
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }

        }
        return this
    }

    /**
     * Leaving out the argument installs the shared default handler. Passing null also leads to the
     * default, because onFail falls back to defaultNetExceptionHandler.
     */
    fun netErrorHandler(netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler): MessageApiImpl {
        this.netExceptionHandler = netExceptionHandler
        return this
    }

    /**
     * 标记群消息已读
     * @param request 标记群消息已读请求
     * @param callback 请求回调
     */
    fun markGroupMessageRead(request: MarkGroupMessageReadRequest, callback: (BaseResponse) -> Unit) {
        // The proxy is built with whatever baseUrl was set earlier. onStart runs only after
        // enqueue returns, so it follows the queuing of the request.
        create(MessageApiRetrofit::class.java, baseUrl)
            .markGroupMessageRead(request).enqueue(object : BaseDirectRetrofitCallback<BaseResponse>() {
                override fun onSuccess(call: Call<BaseResponse>, response: BaseResponse) {
                    // The callback is launched on lifecycleScope, so onComplete is called right
                    // after the launch and may run before the callback does.
                    lifecycleScope?.launch {
                        callback.invoke(response)
                    }
                    onComplete()
                }

                override fun onUnSuccess(call: Call<BaseResponse>, errmsg: String, errno: Int) {
                    lifecycleScope?.launch {
                        (apiExceptionHandler ?: defaultApiExceptionHandler).process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(call: Call<BaseResponse>, errBody: String, httpCode: Int) {
                    lifecycleScope?.launch {
                        (netExceptionHandler ?: defaultNetExceptionHandler).process(errBody, httpCode)
                    }
                    onComplete()
                }
            })
        onStart()
    }

    private interface MessageApiRetrofit {
        /**
         * 标记群消息已读
         * @param request 标记群消息已读请求
         */
        @POST("/bapi/alivia/isd/group-message/markread")
        fun markGroupMessageRead(@Body request: MarkGroupMessageReadRequest): Call<BaseResponse>
    }

    companion object {
        @JvmStatic
        fun observe(scope: CoroutineScope?): MessageApiImpl {
            return MessageApiImpl().apply {
                lifecycleScope = scope
            }
        }
    }
}
