/*
 * Builds and sends two POST requests through a builder that first binds a coroutine scope, then
 * optionally sets a base URL and error handlers. Each request method creates the Retrofit service
 * for the stored baseUrl, enqueues the call, and only then calls onStart. Every outcome launches
 * its work in lifecycleScope and then calls onComplete. Success hands the parsed response to the
 * caller's callback. A business-level failure goes to the configured API handler, or else the
 * default one, and a transport failure goes to the configured net handler, or else its default.
 * Setters must be called before a request method, because baseUrl is read when the request is
 * created.
 */
package im.whale.isd.template

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit
import com.im.whale.base.direct_retrofit.BaseDirectRetrofitCallback
import com.im.whale.base.direct_retrofit.SimpleApiExceptionHandler
import com.im.whale.base.direct_retrofit.SimpleNetExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/*
* 业务接口示例
* */
class TemplateApiImpl private constructor() : BaseDirectRetrofit() {
    /**
     * The constructor is private, so this is the only way in, and each call gives a new instance
     * with its own URL and handlers.
     */
    companion object {
        @JvmStatic
        fun observe(scope: CoroutineScope?): TemplateApiImpl {
            // The scope may be null; then no callback or handler ever runs, though onComplete
            // still does.
            return TemplateApiImpl().apply { lifecycleScope = scope }
        }
    }

    fun baseUrl(baseUrl: String): TemplateApiImpl {
        this.baseUrl = baseUrl
        return this
    }

    fun unSuccessHandler(apiExceptionHandler: ((errmsg: String, errno: Int) -> Unit)?): TemplateApiImpl {
        // A null lambda stores null, so unsuccessful results fall back to
        // defaultApiExceptionHandler; otherwise the lambda is wrapped as a
        // SimpleApiExceptionHandler.
        this.apiExceptionHandler = if (apiExceptionHandler == null) null else object : SimpleApiExceptionHandler() {
            override fun process(errmsg: String, errno: Int) {
                apiExceptionHandler?.invoke(errmsg, errno)
            }
        }
        return this
    }

    /**
     * With no argument this installs BaseDirectRetrofitCallback.defaultNetExceptionHandler;
     * passing null clears it, and onFail then uses defaultNetExceptionHandler.
     */
    fun netErrorHandler(
        netExceptionHandler: SimpleNetExceptionHandler? = BaseDirectRetrofitCallback.defaultNetExceptionHandler
    ): TemplateApiImpl {
        this.netExceptionHandler = netExceptionHandler
        return this
    }


    /**
     * 获取消息总数
     * */
    fun getMessageCount(
        callback: (TemplateResponse) -> Unit
    ) {
        create(TemplateApiRetrofit::class.java, baseUrl)
            .getMessageCount()
            .enqueue(object : BaseDirectRetrofitCallback<TemplateResponse>() {
                override fun onSuccess(call: Call<TemplateResponse>, response: TemplateResponse) {
                    // The callback is launched in the scope, while onComplete runs directly, so
                    // onComplete can run before the callback does.
                    lifecycleScope?.launch { callback.invoke(response) }
                    onComplete()
                }

                override fun onUnSuccess(
                    call: Call<TemplateResponse>,
                    errmsg: String,
                    errno: Int
                ) {
                    lifecycleScope?.launch {
                        // process returns Unit, so the elvis picks the default handler only when
                        // apiExceptionHandler is null.
                        apiExceptionHandler?.process(errmsg, errno)
                            ?: defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(call: Call<TemplateResponse>, errBody: String, httpCode: Int) {
                    lifecycleScope?.launch {
                        netExceptionHandler?.process(errBody, httpCode)
                            ?: defaultNetExceptionHandler.process(errBody, httpCode)
                    }
                    onComplete()
                }
            })
        // onStart runs after enqueue has returned, and the request is already in flight by then.
        onStart()
    }

    /**
     * Ai执行动作定义规则列表
     * */
    fun getMsgAiEventRuleList(
        req: TemplateRequest,
        callback: (TemplateResponseWrap) -> Unit
    ) {
        // Follows the same flow as getMessageCount, but req is sent as the request body.
        create(TemplateApiRetrofit::class.java, baseUrl)
            .getMsgAiEventRuleList(req)
            .enqueue(object : BaseDirectRetrofitCallback<TemplateResponseWrap>() {
                override fun onSuccess(
                    call: Call<TemplateResponseWrap>,
                    response: TemplateResponseWrap
                ) {
                    lifecycleScope?.launch { callback.invoke(response) }
                    onComplete()
                }

                override fun onUnSuccess(
                    call: Call<TemplateResponseWrap>,
                    errmsg: String,
                    errno: Int
                ) {
                    lifecycleScope?.launch {
                        apiExceptionHandler?.process(errmsg, errno)
                            ?: defaultApiExceptionHandler.process(errmsg, errno)
                    }
                    onComplete()
                }

                override fun onFail(
                    call: Call<TemplateResponseWrap>,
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
        onStart()
    }

    /**
     * The paths begin with "/", so Retrofit resolves them against the host of baseUrl and drops
     * any path that baseUrl carries.
     */
    private interface TemplateApiRetrofit {
        /**
         * 获取消息总数
         * */
        @POST("/bapi/alivia/isd/message/get-message-count/isd")
        fun getMessageCount(): Call<TemplateResponse>

        /**
         * Ai执行动作定义规则列表
         * */
        @POST("/bapi/alivia/shop/app-msg-center-ai-actor-event-rule-list")
        fun getMsgAiEventRuleList(@Body req: TemplateRequest): Call<TemplateResponseWrap>
    }
}
