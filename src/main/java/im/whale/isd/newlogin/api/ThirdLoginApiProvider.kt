/*
 * Creates a ThirdLoginApi on every call from the Retrofit returned by RetrofitFlow.getACRetrofit.
 */
package im.whale.isd.newlogin.api

import im.whale.isd.common.ext.RetrofitFlow

internal object ThirdLoginApiProvider : () -> ThirdLoginApi {
    override fun invoke(): ThirdLoginApi {
        return RetrofitFlow.getACRetrofit().create(ThirdLoginApi::class.java)
    }
}
