/*
 * Creates a WorkbenchApi service from the shared Retrofit instance each time it is invoked.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.workbench.api.WorkbenchApi

internal object WorkbenchApiProvider : () -> WorkbenchApi {
    override fun invoke(): WorkbenchApi = RetrofitFlow.getRetrofit().create(WorkbenchApi::class.java)
}
