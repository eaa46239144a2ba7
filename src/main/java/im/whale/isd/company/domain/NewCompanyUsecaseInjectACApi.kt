package im.whale.isd.company.domain

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.newlogin.api.NewLoginApi

/**
 * Each call builds a new NewLoginApi from ACRetrofit; nothing is cached.
 */
val injectACApi: () -> NewLoginApi = { RetrofitFlow.ACRetrofit.create(NewLoginApi::class.java) }
