/*
 * Builds and caches Retrofit instances for three backends, and wraps Retrofit calls into Flows.
 * These Flows unwrap the response, report success or failure to WhaleLogin tracking and raise
 * typed exceptions. The cached instances live in the companion object. injectApi, injectMosApi and
 * injectACApi create services from them lazily, and requestFlow or requestFlowNotBapi run the
 * calls on the IO dispatcher. The gateway and AC base URLs can be changed later, which rebuilds
 * only instances that already exist.
 */
package im.whale.isd.login.http

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit

class RetrofitFlow {

    companion object {
        /**
         * Each instance stays null until its getter first runs, then is reused until an update
         * method replaces it.
         */
        private var retrofitInstance: Retrofit? = null
        private var mosRetrofitInstance: Retrofit? = null
        private var acRetrofitInstance: Retrofit? = null // 公共API AC

        private const val BASE_TEST_URL = "https://api.test.example"

        @JvmStatic
        fun updateBaseUrl() {
            // If the AC instance was never built, nothing changes here; the first getACRetrofit
            // call reads the current AC URL anyway.
            acRetrofitInstance?.let {
                acRetrofitInstance =
                    it.newBuilder().baseUrl(WhaleLogin.getACBaseUrl()).build()
            }
        }

        @JvmStatic
        val retrofit: Retrofit
            get() {
                // Builds from the host's Retrofit, gateway URL and OkHttp client, adding a
                // BASIC-level logging interceptor to a copy of the client.
                if (retrofitInstance == null) {
                    val interceptor = HttpLoggingInterceptor()
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC

                    retrofitInstance = WhaleLogin.loginSupport.provideRetrofit().newBuilder()
                        .baseUrl(
                            WhaleLogin.loginSupport.provideGatewayUrl()
                        )
                        .client(
                            WhaleLogin.loginSupport.provideOkHttpClient()
                                .newBuilder()
                                .addNetworkInterceptor(interceptor)
                                .build()
                        )
                        .build()
                }
                return retrofitInstance!!
            }

        @JvmStatic
        val mosRetrofit: Retrofit
            get() {
                // Built exactly like retrofit, from the same gateway URL and client, but kept in a
                // separate field so services from injectMosApi use their own instance.
                if (mosRetrofitInstance == null) {
                    val interceptor = HttpLoggingInterceptor()
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC

                    mosRetrofitInstance = WhaleLogin.loginSupport.provideRetrofit().newBuilder()
                        .baseUrl(
                            WhaleLogin.loginSupport.provideGatewayUrl()
                        )
                        .client(
                            WhaleLogin.loginSupport.provideOkHttpClient()
                                .newBuilder()
                                .addNetworkInterceptor(interceptor)
                                .build()
                        )
                        .build()
                }
                return mosRetrofitInstance!!
            }

        @JvmStatic
        fun getACRetrofit(): Retrofit {
            if (acRetrofitInstance == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BASIC

                acRetrofitInstance = WhaleLogin.loginSupport.provideRetrofit()
                    .newBuilder()
                    .baseUrl(WhaleLogin.getACBaseUrl())
                    .client(
                        WhaleLogin.loginSupport.provideOkHttpClient()
                            .newBuilder()
                            .addNetworkInterceptor(interceptor)
                            .build()
                    )
                    .build()
            }
            return acRetrofitInstance!!
        }

        @JvmStatic
        fun updateGatewayBaseUrl(baseUrl: String?) {
            // A null URL is ignored. Instances not yet built stay null, so they pick up the
            // gateway URL from loginSupport when first read.
            baseUrl?.let { url ->
                retrofitInstance?.let {
                    retrofitInstance =
                        it.newBuilder().baseUrl(url).build()
                }
                mosRetrofitInstance?.let {
                    mosRetrofitInstance =
                        it.newBuilder().baseUrl(url).build()
                }
            }
        }
    }
}

/**
 * The service is created on first access and then cached by lazy. It keeps the Retrofit it was
 * built from even after a base URL update replaces the cached instance.
 */
inline fun <reified T> injectApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED) = lazy(mode) {
    RetrofitFlow.retrofit.create(T::class.java)
}

inline fun <reified T> injectMosApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED) = lazy(mode) {
    RetrofitFlow.mosRetrofit.create(T::class.java)
}


inline fun <reified T> injectACApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED) = lazy(mode) {
    RetrofitFlow.getACRetrofit().create(T::class.java)
}

suspend inline fun <T> Flow<T>.next(crossinline bloc: suspend  (T) -> Unit) {
    // The empty catch drops upstream errors, so collection just ends and the caller sees no
    // exception.
    this.catch { }.collect {
        bloc(it)
    }
}

fun <T> Flow<T>.catchError(bloc: (Throwable) -> Unit): Flow<T> {
    return this.catch {
        bloc(it)
    }
}

/**
 * 远程操作
 * @param request 发起请求
 * 关于catch,在整条链1只会捕获一次，而且只能捕获上游，离它最近的一个,类似try..catch不过只抛出一个error
 * 在onCompletion中也可以捕获到异常，并且看到cause，不过不能拦截异常
 */
inline fun <reified T, R : WhaleLoginBaseApi> R.requestFlow(crossinline request: suspend R.() -> Response<out BaseResponse<out T?>>): Flow<T> {
    // The block runs on Dispatchers.IO through flowOn. onCompletion logs any cause the flow ends
    // with but does not stop it from reaching the collector.
    return flow {
        // 响应之前尝试获取traceId
        var traceId: String? = null
        var requestUrlPath: String? = null
        val data = try {
            val response = request(this@requestFlow)
            traceId = response.headers()["whale_trace_id"]
            try{
                requestUrlPath = response.raw().request().url().encodedPath()
            }catch (e: Exception) {
                Log.e("retro-flow", "get request url failed" , e)
            }
            val body = response.body()
            val errorCode = body?.errorCode
                // 响应成功
            if (response.code() == 200 && body != null && errorCode != null && errorCode == 10000 && body.data != null) {
                WhaleLogin.trackApiRequestSuccess(traceId ?: "", requestUrlPath ?: "" , body.errorCode ?: 0, "")
                body.data!!
            } else {
                // 请求成功，但后端业务异常
                WhaleLogin.trackApiRequestFailed(traceId ?: "", if(response.code() == 200) "biz_err" else "http_err", requestUrlPath ?: "",
                    body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                throw ApiException(body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "response error")
            }
        } catch (e: Exception) {
            // Business and HTTP-status failures were already tracked above, so ApiException skips
            // a second report, and cancellation is rethrown so the coroutine can stop. Any other
            // exception, such as a network failure, is tracked with code -1 and replaced by an
            // HttpException without its message.
            if (e is CancellationException || e is ApiException) throw e
            // http失败
            WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", requestUrlPath ?: "" , -1, e.message ?: "unknown error")
            when(e){
                is ApiException -> throw e
                else -> throw HttpException()
            }
        }
        emit(data)

    }.flowOn(Dispatchers.IO).onCompletion { it?.let { Log.e("retro-flow", "request error", it) } }
}


inline fun <reified T, R : WhaleLoginBaseApi> R.requestFlowNotBapi(crossinline request: suspend R.() -> Response<T>): Flow<T> {
    return flow {
        var requestUrlPath: String? = null
        val data = try {
            val response = request(this@requestFlowNotBapi)
            try{
                requestUrlPath = response.raw().request().url().encodedPath()
            }catch (e: Exception) {
                Log.e("retro-flow", "get request url failed" , e)
            }
            val body = response.body()
            // 响应成功
            if (response.code() == 200 && body != null) {
                // This variant treats any 200 response with a body as success and has no traceId
                // or business code, so it tracks an empty id and -1.
                WhaleLogin.trackApiRequestSuccess("", requestUrlPath ?: "" , -1, "")
                body
            } else {
                // 非200或响应体为空
                throw ApiException(response.code(), response.message() ?: "response error")
            }
        } catch (e: Exception) {
            // Here the ApiException thrown above is caught too, tracked as http_err with -1 and
            // rethrown unchanged. Other exceptions become HttpException.
            if (e is CancellationException) throw e
            // http失败
            WhaleLogin.trackApiRequestFailed("", "http_err", requestUrlPath ?: "" , -1, e.message ?: "unknown error")
            when(e){
                is ApiException -> throw e
                else -> throw HttpException()
            }
        }
        emit(data)

    }.flowOn(Dispatchers.IO).onCompletion { it?.let { Log.e("retro-flow", "request error", it) } }
}
