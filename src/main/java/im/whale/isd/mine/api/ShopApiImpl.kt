/*
 * Sends two JSON POST requests through Retrofit and hands each outcome back through an optional
 * coroutine scope. A caller gets an instance from observe, chains baseUrl and the optional handler
 * setters, then calls one request method. Each request method builds a Retrofit proxy for the
 * current baseUrl, enqueues the call and then invokes onStart. Success, business error and network
 * failure each launch their work in lifecycleScope and then call onComplete, with null handler
 * fields falling back to the defaults.
 */
package im.whale.isd.mine.api

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.BaseResponse
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler
import im.whale.isd.mine.mode.SearchOrgReq
import im.whale.isd.spaceData.api.SaveSpaceIdsReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class ShopApiImpl private constructor() : BaseDirectRetrofit() {
    companion object {
        @JvmStatic
        fun observe(scope: CoroutineScope?): ShopApiImpl {
            // A null scope means no callback or handler block ever runs, because every launch is
            // reached through a safe call on lifecycleScope, while onComplete still runs.
            return ShopApiImpl().apply {
                lifecycleScope = scope
            }
        }
    }

    /**
     * create reads baseUrl when a request method runs, so it has to be set before
     * saveSelectedSpaceIds or searchOrg is called.
     */
    fun baseUrl(baseUrl: String): ShopApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    /**
     * A null argument clears the handler, so defaultApiExceptionHandler processes business
     * errors.
     */
    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): ShopApiImpl {
        // A non-null lambda is wrapped in a SimpleApiExceptionHandler whose process passes both
        // arguments straight through.
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * 网络异常，默认处理错误码,注意项目中是否已经统一处理了网络请求报错
     */
    fun netErrorHandler(netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler): ShopApiImpl {
        // As with unSuccessHandler(null), passing null makes failures fall back to
        // defaultNetExceptionHandler when they happen.
        this.netExceptionHandler = netExceptionHandler
        return this
    }


    fun saveSelectedSpaceIds(req: SaveSpaceIdsReq, callback: (BaseResponse) -> Unit) {
        // A new proxy is created on every call, so a baseUrl changed between requests takes effect
        // on the next one.
        create(ShopApiRetrofit::class.java, baseUrl).saveSelectedSpaceIds(req).enqueue(object : BaseDirectRetrofitCallback<BaseResponse>() {
            override fun onSuccess(call: Call<BaseResponse>, response: BaseResponse) {
                lifecycleScope?.launch {
                    callback(response)
                }
                // onComplete is called outside the launched block, so it does not wait for
                // callback.
                onComplete()
            }

            override fun onUnSuccess(call: Call<BaseResponse>, errmsg: String, errno: Int) {
                // The handler is picked when the failure arrives, not at enqueue time.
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
        // onStart follows enqueue, which returns without waiting for the response.
        onStart()
    }


    fun searchOrg(req: SearchOrgReq, callback: (SearchOrgResponseWrap) -> Unit) {
        // Follows the same flow as saveSelectedSpaceIds, only with SearchOrgResponseWrap as the
        // success type.
        create(ShopApiRetrofit::class.java, baseUrl).searchOrg(req).enqueue(object : BaseDirectRetrofitCallback<SearchOrgResponseWrap>() {
            override fun onSuccess(call: Call<SearchOrgResponseWrap>, response: SearchOrgResponseWrap) {
                lifecycleScope?.launch {
                    callback(response)
                }
                onComplete()
            }

            override fun onUnSuccess(call: Call<SearchOrgResponseWrap>, errmsg: String, errno: Int) {
                lifecycleScope?.launch {
                    (apiExceptionHandler ?: defaultApiExceptionHandler).process(errmsg, errno)
                }
                onComplete()
            }

            override fun onFail(call: Call<SearchOrgResponseWrap>, errBody: String, httpCode: Int) {
                lifecycleScope?.launch {
                    (netExceptionHandler ?: defaultNetExceptionHandler).process(errBody, httpCode)
                }
                onComplete()
            }
        })
        onStart()
    }

    private interface ShopApiRetrofit {
        /**
         * With a leading slash, Retrofit resolves these paths against the host of baseUrl and
         * drops any path part it has.
         */
        @POST("/bapi/alivia/shop/space/default")
        fun saveSelectedSpaceIds(@Body req: SaveSpaceIdsReq): Call<BaseResponse>

        @POST("/bapi/alivia/org/search-with-user")
        fun searchOrg(@Body req: SearchOrgReq): Call<SearchOrgResponseWrap>
    }
}
