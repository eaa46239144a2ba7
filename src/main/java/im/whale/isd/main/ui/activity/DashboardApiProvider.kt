/*
 * Creates a DashboardApi service from the shared Retrofit instance each time it is invoked.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.main.api.DashboardApi

internal object DashboardApiProvider : () -> DashboardApi {
    override fun invoke(): DashboardApi = RetrofitFlow.getRetrofit().create(DashboardApi::class.java)
}
