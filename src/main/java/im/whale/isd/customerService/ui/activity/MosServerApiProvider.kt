package im.whale.isd.customerService.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.customerService.api.ServerApi

/**
 * Each invoke creates a new ServerApi from RetrofitFlow.getMosRetrofit().
 */
object MosServerApiProvider : () -> ServerApi {
    override fun invoke(): ServerApi {
        return RetrofitFlow.getMosRetrofit().create(ServerApi::class.java)
    }
}
