/*
 * Supplies a WhaleACLoginApi proxy, created from the AC Retrofit instance on every invocation.
 */
package im.whale.isd.login.usecase.company

import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.login.WhaleACLoginApi

/**
 * API接口
 */
object ACLoginApiProvider : () -> WhaleACLoginApi {
    override fun invoke() =
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
}
