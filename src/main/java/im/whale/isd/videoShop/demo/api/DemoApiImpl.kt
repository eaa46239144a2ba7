/*
 * Wraps two POST endpoints, one asking whether the demo should be shown and one closing the video
 * demo, in a chainable client built on BaseDirectRetrofit. Callers obtain an instance from observe
 * with a coroutine scope, set the base URL and optional error handlers, then call a request
 * method. Each request builds a Retrofit service from the current baseUrl, queues the call, and
 * sends results or errors through the stored scope. onStart and onComplete bracket every request.
 */
package im.whale.isd.videoShop.demo.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler

import im.whale.isd.videoShop.demo.bean.CloseVideoDemoRequest
import im.whale.isd.videoShop.demo.bean.CloseVideoDemoResponse
import im.whale.isd.videoShop.demo.bean.IsShowDemoRequest
import im.whale.isd.videoShop.demo.bean.IsShowDemoResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 接口实现
 */
class DemoApiImpl private constructor(): BaseDirectRetrofit() {
    /**
     * 设置baseUrl
     */
    fun baseUrl(baseUrl: String): DemoApiImpl {
        // Each request method reads this value when it runs, so set it before any call. Changing
        // it later affects only calls made afterwards.
        this.baseUrl = baseUrl
        return this
    }

    /**
     * 设置APIError处理
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): DemoApiImpl {
        // Passing null clears the handler, so API errors fall back to the shared
        // defaultApiExceptionHandler.
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * 其他网络异常处理
     */
    fun netErrorHandler(netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler): DemoApiImpl {
        // Omitting the argument installs the shared default handler, and passing null also leads
        // to that default at dispatch time.
        this.netExceptionHandler = netExceptionHandler
        return this
    }

    /**
     * The request is queued asynchronously. onStart runs once enqueue has returned, and the
     * response reaches callback only through lifecycleScope.
     */
    fun isShowDemo(req:IsShowDemoRequest, callback:(IsShowDemoResponse)->Unit){
        return create(DemoApiRetrofit::class.java, baseUrl)
            .isShowDemo(req)
            .enqueue(object : BaseDirectRetrofitCallback<IsShowDemoResponse>() {
                override fun onSuccess(call: Call<IsShowDemoResponse>, response: IsShowDemoResponse) {
                    // If lifecycleScope is null, the callback is silently skipped, but onComplete
                    // below still runs.
                    lifecycleScope?.launch {
                        callback(response)
                    }
                    // This is called right after launching, without waiting for the launched
                    // block. So onComplete may run before callback has executed.
                    onComplete()
                }
                override fun onUnSuccess(call: Call<IsShowDemoResponse>, errmsg: String, errno: Int) {
                    lifecycleScope?.launch {
                        // The elvis fallback triggers only when no handler is set, because process
                        // returns Unit, which is non-null.
                        apiExceptionHandler?.process(errmsg, errno)?:BaseDirectRetrofitCallback.defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }
                override fun onFail(call: Call<IsShowDemoResponse>, errBody: String, httpCode: Int) {
                    lifecycleScope?.launch {
                        netExceptionHandler?.process(errBody, httpCode)?:BaseDirectRetrofitCallback.defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }
            })
            .also { onStart() }
    }

    /**
     * Follows the same flow as isShowDemo: result and error dispatch go through lifecycleScope,
     * and onComplete runs after each outcome.
     */
    fun closeVideoDemo(req:CloseVideoDemoRequest, callback:(CloseVideoDemoResponse)->Unit){
        return create(DemoApiRetrofit::class.java, baseUrl)
            .closeVideoDemo(req)
            .enqueue(object : BaseDirectRetrofitCallback<CloseVideoDemoResponse>() {
                override fun onSuccess(call: Call<CloseVideoDemoResponse>, response: CloseVideoDemoResponse) {
                    lifecycleScope?.launch {
                        callback(response)
                    }
                    onComplete()
                }
                override fun onUnSuccess(call: Call<CloseVideoDemoResponse>, errmsg: String, errno: Int) {
                    lifecycleScope?.launch {
                        apiExceptionHandler?.process(errmsg, errno)?:BaseDirectRetrofitCallback.defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }
                override fun onFail(call: Call<CloseVideoDemoResponse>, errBody: String, httpCode: Int) {
                    lifecycleScope?.launch {
                        netExceptionHandler?.process(errBody, httpCode)?:BaseDirectRetrofitCallback.defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }
            })
            .also { onStart() }
    }

    private interface DemoApiRetrofit {

        /**
         * Retrofit resolves a path with a leading slash against the host root, so any path segment
         * in baseUrl is dropped.
         */
        @POST("/alivia-server/demo/query")
        fun isShowDemo( @Body req: IsShowDemoRequest ): Call<IsShowDemoResponse>

        @POST("/alivia-server/demo/close")
        fun closeVideoDemo( @Body req: CloseVideoDemoRequest ): Call<CloseVideoDemoResponse>
    }

    companion object {
        /**
         * 构建方法
         */
        @JvmStatic
        fun observe(scope: CoroutineScope): DemoApiImpl {
            val self = DemoApiImpl()
            // Every callback launches in this scope, so cancelling it stops pending result
            // delivery but does not cancel the network call.
            self.lifecycleScope = scope
            return self
        }
    }
}
