/*
 * Each call creates a DeviceApi from the Retrofit instance that RetrofitFlow.getMosRetrofit
 * returns.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object MosApiProvider : () -> DeviceApi {
    override fun invoke(): DeviceApi = RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
}
