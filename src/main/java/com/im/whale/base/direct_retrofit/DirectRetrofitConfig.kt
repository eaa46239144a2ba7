package com.im.whale.base.direct_retrofit

import okhttp3.OkHttpClient

/**
 * Where BaseDirectRetrofit gets its base URL and OkHttp client.
 */
class DirectRetrofitConfig {
    companion object {
        var defaultUrl: String = "https://bapi.vendor.example"
        var getClient: (() -> OkHttpClient)? = null
        var getServerUrl: (() -> String)? = null

        fun defaultOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()
    }
}
