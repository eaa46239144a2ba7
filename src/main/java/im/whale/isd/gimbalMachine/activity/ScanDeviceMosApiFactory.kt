/*
 * Supplies a DeviceApi as a function object, creating it from the Retrofit instance that
 * getMosRetrofit returns.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

class ScanDeviceMosApiFactory(): () -> DeviceApi {
    override fun invoke(): DeviceApi = RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
}
