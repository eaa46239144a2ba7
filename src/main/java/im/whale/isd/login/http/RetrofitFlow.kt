package im.whale.isd.login.http

import im.whale.isd.login.WhaleLogin

import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

class RetrofitFlow {

    companion object {
        private var retrofitInstance: Retrofit? = null
        private var mosRetrofitInstance: Retrofit? = null
        private var acRetrofitInstance: Retrofit? = null // 公共API AC

        private const val BASE_TEST_URL = "https://api.test.example"

        @JvmStatic
        fun updateBaseUrl() {
            acRetrofitInstance?.let {
                acRetrofitInstance =
                    it.newBuilder().baseUrl(WhaleLogin.getACBaseUrl()).build()
            }
        }

        @JvmStatic
        val retrofit: Retrofit
            get() {
                if (retrofitInstance == null) {
                    val interceptor = HttpLoggingInterceptor()
                    // BASIC logs request and response lines only, without headers or bodies.
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC

                    // newBuilder keeps the host Retrofit's converters and adapters. Only the base
                    // URL and client are replaced. The result is cached after the first access.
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
                if (mosRetrofitInstance == null) {
                    val interceptor = HttpLoggingInterceptor()
                    interceptor.level = HttpLoggingInterceptor.Level.BASIC

                    // This is built the same way as retrofit but stored separately, so each can be
                    // replaced on its own.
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
            // A null url changes nothing. Instances not yet created still use provideGatewayUrl on
            // first access, not this url.
            baseUrl?.let { url ->
                retrofitInstance?.let {
                    // Retrofit's baseUrl rejects a URL whose path does not end in "/".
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
