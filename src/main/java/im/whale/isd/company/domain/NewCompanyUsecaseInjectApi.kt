package im.whale.isd.company.domain

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.newlogin.api.PrivateLoginApi

/**
 * Each call builds a new PrivateLoginApi from RetrofitFlow.retrofit, not ACRetrofit.
 */
val injectApi: () -> PrivateLoginApi = { RetrofitFlow.retrofit.create(PrivateLoginApi::class.java) }
