/*
 * Each invocation builds a DeviceApi service from the Retrofit instance that
 * RetrofitFlow.getMosRetrofit returns.
 */
package im.whale.isd.gimbalMachine.fragment.camera

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object MosDeviceApiFactory : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        return RetrofitFlow.getMosRetrofit().create<DeviceApi>(DeviceApi::class.java)
    }
}
