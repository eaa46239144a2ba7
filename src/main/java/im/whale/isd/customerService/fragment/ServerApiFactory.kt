/*
 * Supplies a ServerApi on each call by creating it from the Retrofit returned by
 * RetrofitFlow.getMosRetrofit().
 */
package im.whale.isd.customerService.fragment

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.customerService.api.ServerApi

/**
 * desc   :服务接口的工厂
 */
object ServerApiFactory:()->Any{

    override fun invoke(): ServerApi =
        RetrofitFlow.getMosRetrofit().create(ServerApi::class.java)

}
