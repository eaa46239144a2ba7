/*
 * Supplies the AC login API by building a WhaleACLoginApi from the AC Retrofit instance on each
 * call.
 */
package im.whale.isd.login.usecase.login

import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.login.WhaleACLoginApi

internal object ACLoginApiProvider : () -> WhaleACLoginApi {
    override fun invoke(): WhaleACLoginApi =
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
}
