/*
 * Queries the label list with one POST and passes the outcome to callbacks launched on a coroutine
 * scope. Instances come only from observe, which stores the scope; the chainable setters then set
 * baseUrl and the handlers before getAllLabelList runs. Success reaches the caller's lambda,
 * business errors reach the API handler and transport errors reach the net handler, each falling
 * back to an inherited default.
 */
package im.whale.isd.mine.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class LabelApiImpl private constructor() : BaseDirectRetrofit() {


    fun baseUrl(baseUrl: String): LabelApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * Passing null clears the handler, so the default API handler is used.
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): LabelApiImpl {
        // Wraps the lambda in a SimpleApiExceptionHandler adapter so it fits the handler field.
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * Called with no argument this installs the shared default from BaseDirectRetrofitCallback; an
     * explicit null leaves onFail to use defaultNetExceptionHandler.
     */
    fun netErrorHandler(
        netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler
    ): LabelApiImpl {
        this.netExceptionHandler = netExceptionHandler
        return this
    }

    fun getAllLabelList(req: LabelListRequest, callback: (LabelListResponseWrap) -> Unit) {
        create(LabelApiRetrofit::class.java, baseUrl)
            .getAllLabelList(req)
            .enqueue(object : BaseDirectRetrofitCallback<LabelListResponseWrap>() {
                override fun onSuccess(
                    call: Call<LabelListResponseWrap>,
                    response: LabelListResponseWrap
                ) {
                    // Every branch launches on lifecycleScope, so with no scope set nothing is
                    // delivered, yet onComplete still runs right after the launch, possibly before
                    // the callback body.
                    lifecycleScope?.launch {
                        callback(response)
                    }
                    onComplete()
                }

                override fun onUnSuccess(
                    call: Call<LabelListResponseWrap>,
                    errmsg: String,
                    errno: Int
                ) {
                    lifecycleScope?.launch {
                        // process returns Unit, so the elvis picks the default only when no
                        // handler is set.
                        apiExceptionHandler?.process(errmsg, errno)
                            ?: defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(
                    call: Call<LabelListResponseWrap>,
                    errBody: String,
                    httpCode: Int
                ) {
                    lifecycleScope?.launch {
                        netExceptionHandler?.process(errBody, httpCode)
                            ?: defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }

            })
        // onStart is called once the request has been queued, not before it is sent.
        onStart()
    }


    private interface LabelApiRetrofit {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in baseUrl.
         */
        @POST("/whale-shop/gw/space-tag/query")
        fun getAllLabelList(@Body req: LabelListRequest): Call<LabelListResponseWrap>
    }

    companion object {
        @JvmStatic
        fun observe(scope: CoroutineScope): LabelApiImpl {
            return LabelApiImpl().apply { this.lifecycleScope = scope }
        }
    }
}
