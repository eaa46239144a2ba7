/*
 * Each call builds a new NewLoginApi from the AC Retrofit.
 */
package im.whale.isd.company.domain

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.newlogin.api.NewLoginApi

val injectACApi: () -> NewLoginApi = { RetrofitFlow.getACRetrofit().create(NewLoginApi::class.java) }
