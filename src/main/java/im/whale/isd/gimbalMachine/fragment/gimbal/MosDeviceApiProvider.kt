/*
 * A function object that returns a DeviceApi from RetrofitFlow's Mos Retrofit, calling create anew
 * on each invoke.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

internal object MosDeviceApiProvider : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        return RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
}
