/*
 * Supplies a DeviceApi, creating a new one from the Mos Retrofit instance on every invoke.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object MosDeviceApiProvider : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        return RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
}
