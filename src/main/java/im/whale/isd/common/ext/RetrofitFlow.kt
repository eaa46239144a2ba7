/*
 * Lazily builds and caches four Retrofit instances, each copied from a BEngine global Retrofit and
 * given a fresh OkHttp client with a basic network logger. The inject functions hand out service
 * proxies from these instances through lazy delegates. requestFlow and requestFlowNotBapi wrap one
 * Retrofit call in a cold Flow that runs on Dispatchers.IO. They check the status and body, report
 * success or failure to AnalyticsHelper, then emit the single payload or fail with ApiException or
 * HttpException. The updateBaseUrl methods rebuild only instances that already exist.
 */
package im.whale.isd.common.ext

import com.tellalor.framework.client.OkHttpClientUtil

import im.whale.isd.common.URLConst
import im.whale.isd.common.http.BEngine

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import retrofit2.Response

class RetrofitFlow {
    companion object {
        /**
         * Each field stays null until its getter first runs, then holds the cached instance until
         * an updateBaseUrl call replaces it.
         */
        private var retrofitInstance: Retrofit? = null
        private var mosRetrofitInstance: Retrofit? = null
        private var acRetrofitInstance: Retrofit? = null
        private var testRetrofitInstance: Retrofit? = null

        private const val BASE_TEST_URL = "https://bapi-test.example"

        @JvmStatic
        fun getRetrofit(): Retrofit {
            if (retrofitInstance == null) {
                // As a network interceptor it logs each request and response at the wire level,
                // request and status lines only, without headers or bodies.
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
                // newBuilder keeps the global instance's base URL and factories and swaps only the
                // client. The logger therefore goes on a copy of the shared OkHttp client, not on
                // the shared client itself.
                retrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }

            return retrofitInstance!!
        }

        @JvmStatic
        fun getTestRetrofit(): Retrofit {
            if (testRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
                testRetrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .baseUrl("https://aml-api-develop.example")
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }

            return testRetrofitInstance!!
        }

        @JvmStatic
        fun getMosRetrofit(): Retrofit {
            if (mosRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
                mosRetrofitInstance = BEngine.getGlobalMosRetrofit().newBuilder()
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }
            return mosRetrofitInstance!!
        }

        /**
         * 使用公开域名
         */
        @JvmStatic
        fun getACRetrofit(): Retrofit {
            if (acRetrofitInstance == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
                // The base URL is read from URLConst only at first build; later changes reach this
                // instance only through updateBaseUrl().
                acRetrofitInstance = BEngine.getGlobalRetrofit().newBuilder()
                    .baseUrl(URLConst.WHALE_PUBLIC_URL)
                    .client(
                        OkHttpClientUtil.getClient()
                            .newBuilder()
                            .addNetworkInterceptor(httpLoggingInterceptor)
                            .build()
                    )
                    .build()
            }
            return acRetrofitInstance!!
        }

        @JvmStatic
        fun updateBaseUrl() {
            // Does nothing before getACRetrofit has run, since the first build reads the current
            // URL anyway.
            acRetrofitInstance?.let {
                acRetrofitInstance = it.newBuilder()
                    .baseUrl(URLConst.WHALE_PUBLIC_URL)
                    .build()
            }
        }

        @JvmStatic
        fun updateBaseUrl(baseUrl: String?) {
            // A null URL is ignored. Only the default and Mos instances are rebuilt, and only if
            // they already exist; the test and AC instances keep their URLs.
            baseUrl?.let {
                retrofitInstance?.let {
                    retrofitInstance = it.newBuilder().baseUrl(baseUrl).build()
                }
                mosRetrofitInstance?.let {
                    mosRetrofitInstance = it.newBuilder().baseUrl(baseUrl).build()
                }
            }

        }
    }
}


/**
 * Dependency injection delegate for Retrofit service singleton
 *
 */
inline fun <reified T> injectApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    // The service is created on first access from the instance current at that moment. An
    // updateBaseUrl call made afterwards does not change a service already created here.
    return lazy(mode) { RetrofitFlow.getRetrofit().create(T::class.java) }
}

inline fun <reified T> injectMosApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    return lazy(mode) { RetrofitFlow.getMosRetrofit().create(T::class.java) }
}

inline fun <reified T> injectACApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    return lazy(mode) { RetrofitFlow.getACRetrofit().create(T::class.java) }
}

inline fun <reified T> injectTestApi(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    return lazy(mode) { RetrofitFlow.getTestRetrofit().create(T::class.java) }
}


/**
 * 捕获异常
 */
suspend inline fun <T> Flow<T>.next(crossinline bloc: suspend (T) -> Unit) {
    // The empty catch drops every upstream exception, so a failed request simply ends collection
    // without calling bloc.
    this.catch {

    }.collect {
        bloc(it)
    }
}

/**
 * 捕获异常
 */
fun <T> Flow<T>.catchError(bloc: (Throwable) -> Unit): Flow<T> {
    return this.catch {
        bloc(it)
    }
}

inline fun <reified T, R : BaseApi> R.requestFlow(crossinline request: suspend R.() -> Response<BapiResponse<T>>): Flow<T> =
    flow {
        // These are declared outside the try so that the catch block can still report the trace id
        // and path of a response that failed later.
        var traceId: String? = null
        var url: String? = null
        var failureTracked = false
        var result: T? = null
        try {
            val res = this@requestFlow.request()
            traceId = res.headers().get("whale_trace_id")
            try {
                // This has its own try so that a failure to read the path is only logged and the
                // response is still evaluated.
                url = res.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val bapiRes = res.body()
            val errCode = bapiRes?.errorCode
            // 10000 is the business success code
            if (res.code() != 200 || bapiRes == null || errCode == null || errCode != 10000 || bapiRes.data == null) {
                // For example, HTTP 200 with errorCode 20001 is tracked as biz_err and thrown as
                // ApiException(20001, errorMsg). HTTP 500 is tracked as http_err with code 500 and
                // becomes HttpException. HTTP 200 with errorCode 10000 but null data still counts
                // as biz_err.
                Log.e("RetrofitFlow", "response.code() is ${res.code()}.request bapiRes is $bapiRes")
                AnalyticsHelper.trackApiRequestFailed(
                    traceId = traceId ?: "",
                    type = if (res.code() == 200) "biz_err" else "http_err",
                    path = url ?: "",
                    errCode = bapiRes?.errorCode ?: res.code(),
                    errMsg = bapiRes?.errorMsg ?: res.message() ?: "server error"
                )
                // The flag is set before the throw because the throw lands in this function's own
                // catch, where it stops the failure being tracked twice.
                failureTracked = true
                if (res.code() == 200) {
                    throw ApiException(
                        bapiRes?.errorCode ?: res.code(),
                        bapiRes?.errorMsg ?: res.message() ?: "response error"
                    )
                } else {
                    // The status and message are dropped here, so collectors see only a bare
                    // HttpException.
                    throw HttpException()
                }
            } else {
                //发送事件
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId = traceId ?: "",
                    path = url ?: "",
                    errCode = bapiRes.errorCode ?: 0,
                    ""
                )
                result = bapiRes.data!!
            }
        } catch (e: Exception) {
            // Cancellation is rethrown untouched, so it is neither tracked as a failure nor turned
            // into HttpException.
            if (e is CancellationException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            if (!failureTracked) {
                AnalyticsHelper.trackApiRequestFailed(
                    traceId = traceId ?: "",
                    type = "http_err",
                    path = url ?: "",
                    errCode = -1,
                    errMsg = e.message ?: "unknown error"
                )
            }
            // Only ApiException passes through. Any other exception, such as an IO or parsing
            // error, is replaced by a new HttpException.
            when (e) {
                is ApiException -> {
                    throw e
                }
                else -> {
                    throw HttpException()
                }
            }
        }
        // Emitting outside the try keeps exceptions thrown by the collector from being caught and
        // rewrapped here. result is non-null because only the success branch reaches this line.
        emit(result!!)

    }.flowOn(Dispatchers.IO)
        .onCompletion {
            // This only logs; the exception still propagates to the collector.
            if (it != null) {
                Log.e("retro-flow", "request error", it)
            }
        }


inline fun <reified T, R : BaseApi> R.requestFlowNotBapi(crossinline request: suspend R.() -> Response<T>): Flow<T> =
    flow {
        var url: String? = null
        var result: T? = null
        try {
            // Unlike requestFlow, the body is the payload itself, with no business code and no
            // trace header.
            val res = this@requestFlowNotBapi.request()

            try {
                url = res.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val data = res.body()

            // For example, a 404, or a 200 with a null body, becomes ApiException with that HTTP
            // code and is tracked once in the catch as http_err with code -1.
            if (res.code() != 200 || data == null) {
                throw ApiException(
                    res.code(),
                    res.message() ?: "response error"
                )
            } else {
                // Success is reported with errCode -1 and an empty trace id, since this format
                // carries neither.
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId = "",
                    path = url ?: "",
                    errCode = -1,
                    ""
                )
                result = data
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AnalyticsHelper.trackApiRequestFailed(
                traceId = "",
                type = "http_err",
                path = url ?: "",
                errCode = -1,
                errMsg = e.message ?: "unknown error"
            )
            when (e) {
                is ApiException -> {
                    throw e
                }
                else -> {
                    throw HttpException()
                }
            }
        }
        emit(result!!)

    }.flowOn(Dispatchers.IO)
        .onCompletion {
            if (it != null) {
                Log.e("retro-flow", "request error", it)
            }
        }
