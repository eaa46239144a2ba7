/*
 * Supplies DeviceApi as a zero-argument function, creating it on each call from
 * RetrofitFlow.getMosRetrofit.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object MosDeviceApiFactory : () -> DeviceApi {
    override fun invoke() = RetrofitFlow.getMosRetrofit()
        .create(DeviceApi::class.java)
}
