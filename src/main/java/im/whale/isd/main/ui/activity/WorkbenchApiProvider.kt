package im.whale.isd.main.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.workbench.api.WorkbenchApi

private object WorkbenchApiProvider : () -> WorkbenchApi {
    /**
     * Retrofit creates a new WorkbenchApi proxy on each invoke.
     */
    override fun invoke(): WorkbenchApi = RetrofitFlow.retrofit.create(WorkbenchApi::class.java)
}
