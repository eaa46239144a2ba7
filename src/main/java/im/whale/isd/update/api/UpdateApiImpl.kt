/*
 * Builds and sends two update-service requests, reporting update info and fetching it, with a
 * fluent builder over BaseDirectRetrofit. Callers get an instance from observe(scope), set the
 * base URL and optional error handlers through chained calls, and then start a request. Each
 * request creates a Retrofit proxy of the private interface against the current baseUrl, enqueues
 * it, and then calls onStart(). Every result path, whether success, API error or network failure,
 * hands its work to a coroutine in lifecycleScope and then calls onComplete(). The handler fields
 * are read when a result arrives, not when the request starts.
 */
package im.whale.isd.update.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.BaseResponse
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler

import im.whale.isd.update.bean.GetUpdateInfoResp
import im.whale.isd.update.bean.ReportUpdateInfoReq

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The private constructor makes observe() the only way to get an instance, so lifecycleScope is
 * set before any request runs.
 */
class UpdateApiImpl private constructor() : BaseDirectRetrofit() {
    fun baseUrl(baseUrl: String): UpdateApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * A null lambda clears the handler, so API errors reach defaultApiExceptionHandler.
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): UpdateApiImpl {
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * Calling this with no argument restores the default network handler. Passing null clears it,
     * and onFail then falls back to defaultNetExceptionHandler.
     */
    fun netErrorHandler(netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler): UpdateApiImpl {
        this.netExceptionHandler = netExceptionHandler
        return this
    }

    private interface UpdateApiRetrofit {
        /**
         * This path has no leading slash, so Retrofit resolves it under the path of baseUrl.
         */
        @POST("core-infra-client-center/client/report")
        fun reportUpdateInfo(@Body req: ReportUpdateInfoReq): Call<BaseResponse>

        /**
         * The leading slash makes Retrofit resolve this path from the host root and drop any path
         * part of baseUrl.
         */
        @GET("/core-infra-client-center/client/info")
        fun getUpdateInfo(
            @Query("client_id") clientId: String,
            @Query("os_type") osType: String
        ): Call<GetUpdateInfoResp>
    }

    companion object {
        /**
         * JvmStatic lets Java callers write UpdateApiImpl.observe(scope).
         */
        @JvmStatic
        fun observe(scope: CoroutineScope): UpdateApiImpl {
            val apiimpl = UpdateApiImpl()
            apiimpl.lifecycleScope = scope
            return apiimpl
        }
    }

    fun reportUpdateInfo(req: ReportUpdateInfoReq, callback: (BaseResponse) -> Unit) {
        create(
            UpdateApiRetrofit::class.java,
            baseUrl
        ).reportUpdateInfo(req).enqueue(object : BaseDirectRetrofitCallback<BaseResponse>() {
            override fun onSuccess(call: Call<BaseResponse>, response: BaseResponse) {
                // When lifecycleScope is null, nothing is launched and the callback never runs,
                // but onComplete() is still called.
                lifecycleScope?.launch {
                    callback.invoke(response)
                }
                onComplete()
            }

            override fun onUnSuccess(call: Call<BaseResponse>, errmsg: String, errno: Int) {
                lifecycleScope?.launch {
                    // The elvis only falls back when apiExceptionHandler is null. A set handler's
                    // process() returns Unit, which is not null, so the default handler never runs
                    // after it.
                    apiExceptionHandler?.process(errmsg, errno) ?: defaultApiExceptionHandler.process(errmsg, errno)
                }
                onComplete()
            }

            override fun onFail(call: Call<BaseResponse>, errBody: String, httpCode: Int) {
                lifecycleScope?.launch {
                    netExceptionHandler?.process(errBody, httpCode) ?: defaultNetExceptionHandler.process(errBody, httpCode)
                }
                onComplete()
            }
        })
        // onStart() runs after enqueue() has already handed the call to Retrofit.
        onStart()
    }

    fun getUpdateInfo(clientId: String, osType: String, callback: (GetUpdateInfoResp) -> Unit) {
        create(UpdateApiRetrofit::class.java, baseUrl)
            .getUpdateInfo(clientId, osType)
            .enqueue(object : BaseDirectRetrofitCallback<GetUpdateInfoResp>() {
                override fun onSuccess(call: Call<GetUpdateInfoResp>,
                                       response: GetUpdateInfoResp) {
                    lifecycleScope?.launch {
                        callback.invoke(response)
                    }
                    onComplete()
                }

                override fun onUnSuccess(call: Call<GetUpdateInfoResp>,
                                         errmsg: String, errno: Int) {
                    lifecycleScope?.launch {
                        // Error handling here is the same as in reportUpdateInfo: the custom
                        // handler is used when set, otherwise the default one.
                        apiExceptionHandler?.process(errmsg, errno) ?: defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(call: Call<GetUpdateInfoResp>, errBody: String,
                                    httpCode: Int) {
                    lifecycleScope?.launch {
                        netExceptionHandler?.process(errBody, httpCode) ?: defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }
            })
        // onStart() follows enqueue() here as well.
        onStart()
    }

}
