/*
 * Sends the app-update query with handlers configured per call, in a fluent style. observe creates
 * an instance tied to a coroutine scope, baseUrl and the handler setters configure it, and
 * getUpdateConfig enqueues the request and then calls onStart. Each outcome launches its handler
 * or callback in that scope and then calls onComplete. Because baseUrl, the scope and the handlers
 * live on the instance, they must be set before getUpdateConfig runs.
 */
package im.whale.isd.main.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import kotlin.jvm.JvmStatic

class OldUpdateApiImpl private constructor() : BaseDirectRetrofit() {

    /**
     * Stores the URL that getUpdateConfig passes to create, so call this before sending.
     */
    fun baseUrl(baseUrl: String): OldUpdateApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * A null lambda clears the wrapper, so the default API error handler is used.
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): OldUpdateApiImpl {
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * With no argument the default handler is stored; passing null leaves it empty, and onFail
     * then falls back to the same default anyway.
     */
    fun netErrorHandler(
        netExceptionHandler: SimpleNetExceptionHandler? =
            BaseDirectRetrofitCallback.defaultNetExceptionHandler,
    ): OldUpdateApiImpl {
        this.netExceptionHandler = netExceptionHandler
        return this
    }

    /**
     * Call-returning form of the query, so the request can be enqueued with a callback instead of
     * returning its body.
     */
    private interface OldUpdateApiRetrofit {
        @POST("/bapi/alivia/app-update/query")
        fun getUpdateConfig(@Body req: GetUpdateConfigReq): Call<GetUpdateConfigResp>
    }

    fun getUpdateConfig(req: GetUpdateConfigReq, callback: (GetUpdateConfigResp)->Unit) {
        create(OldUpdateApiRetrofit::class.java, baseUrl).getUpdateConfig(req)
            .enqueue(object : BaseDirectRetrofitCallback<GetUpdateConfigResp>() {

                override fun onSuccess(call: Call<GetUpdateConfigResp>, response: GetUpdateConfigResp) {
                    // With a null scope the launch is skipped and callback never runs, yet
                    // onComplete below still fires.
                    lifecycleScope?.launch {
                        callback(response)
                    }
                    onComplete()
                }

                override fun onUnSuccess(
                    call: Call<GetUpdateConfigResp>,
                    errmsg: String,
                    errno: Int,
                ) {
                    lifecycleScope?.launch {
                        // The Elvis operator applies only when no API handler was set, since
                        // process returns a non-null Unit.
                        this@OldUpdateApiImpl.apiExceptionHandler?.process(errmsg, errno)
                            ?: BaseDirectRetrofitCallback.defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(call: Call<GetUpdateConfigResp>, errBody: String, httpCode: Int) {
                    lifecycleScope?.launch {
                        // If netErrorHandler was passed null, the default net handler processes
                        // the error body and HTTP code.
                        this@OldUpdateApiImpl.netExceptionHandler?.process(errBody, httpCode)
                            ?: BaseDirectRetrofitCallback.defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }

            })
        // Runs once the request is queued; each outcome above ends with onComplete.
        onStart()
    }

    companion object {
        /**
         * The only way to get an instance, since the constructor is private; a null scope means no
         * handler or callback ever runs.
         */
        @JvmStatic
        fun observe(lifecycleScope: CoroutineScope?): OldUpdateApiImpl {
            return OldUpdateApiImpl().also {
                it.lifecycleScope = lifecycleScope
            }
        }
    }
}
