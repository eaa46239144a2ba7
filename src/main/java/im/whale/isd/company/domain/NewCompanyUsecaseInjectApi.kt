package im.whale.isd.company.domain

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.newlogin.api.PrivateLoginApi

/**
 * Each call builds a new PrivateLoginApi from RetrofitFlow.getRetrofit(), not ACRetrofit.
 */
val injectApi: () -> PrivateLoginApi = { RetrofitFlow.getRetrofit().create(PrivateLoginApi::class.java) }
