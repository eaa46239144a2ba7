/*
 * Singleton function that, on each invoke, creates the ServerApi from the Retrofit instance
 * returned by getMosRetrofit.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.customerService.api.ServerApi

/**
 * server Api Provider
 */
object ServerApiProvider : () -> ServerApi {
        override fun invoke(): ServerApi {
            return RetrofitFlow.getMosRetrofit().create(ServerApi::class.java)

    }
}
